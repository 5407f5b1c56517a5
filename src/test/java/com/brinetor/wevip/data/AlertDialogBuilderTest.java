/*
 * Builds the shared confirm popup on a bare Robolectric activity and counts confirm calls,
 * checking that Cancel adds none and the confirm button exactly one.
 */
package com.brinetor.wevip.data;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.brinetor.wevip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shared confirm popup: Cancel only closes it, the confirm button runs the given action. */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogBuilderTest {
	@Test
	public void cancelDoesNotConfirm() {
		// A one-element array, so the lambda can increment a counter held by this method.
		int[] confirmed = new int[1];
		AlertDialogBuilder popup = new AlertDialogBuilder(Robolectric.setupActivity(Activity.class))
				.setMessage(R.string.login_forget_pwd).setPositiveButton(R.string.login_ok, () -> confirmed[0]++).create();
		popup.contentView.findViewById(R.id.btn_cancel).performClick();
		assertEquals(0, confirmed[0]);
		popup.contentView.findViewById(R.id.btn_ok).performClick();
		assertEquals(1, confirmed[0]);
	}
}
