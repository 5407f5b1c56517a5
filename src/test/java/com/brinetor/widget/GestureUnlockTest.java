/*
 * Drives the gesture-lock screen through real touch events on its grid, covering four flows:
 * setting a gesture, unlocking from the Launcher, five failed tries, and "forget". It also covers
 * reset mode. Each test logs in first, and `draw` turns a string of grid indexes into one stroke.
 * Results are read from the screen's title text and from DataCache, which stores the gesture as an
 * MD5 of its digit string and keeps the count of wrong tries.
 */
package com.brinetor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brinetor.testsupport.AppFlow;
import com.brinetor.util.Md5Util;
import com.brinetor.wevip.Launcher;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.login.PasswordLoginActivity;
import com.brinetor.wevip.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gesture lock. Set (twice, must match), unlock, five failures, forget, reset. */
@RunWith(RobolectricTestRunner.class)
public class GestureUnlockTest {

	/** Draws through the grid points given as indexes 0-8, as a finger would. */
	static void draw(GestureUnlockActivity screen, String points) {
		View view = screen.findViewById(R.id.gesture_view);
		// The 3x3 grid is taken as square, a third of the shorter side per cell, and centred in
		// the view.
		float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
		// For example, a 900x1200 view gives cell 300, left 0 and top 150, so point 5 lands at
		// (750, 600).
		float left = (view.getWidth() - cell * 3) / 2, top = (view.getHeight() - cell * 3) / 2;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length(); i++) {
			int p = points.charAt(i) - '0';
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			// p % 3 is the column and p / 3 the row, and each touch goes to the centre of its
			// cell.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, left + cell * (p % 3) + cell / 2, top + cell * (p / 3) + cell / 2, 0));
		}
		// The final ACTION_UP ends the stroke and submits the gesture.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	static String title(GestureUnlockActivity screen) {
		return ((TextView) screen.findViewById(R.id.login_title)).getText().toString();
	}

	@Test
	public void setTwiceThenUnlockFromTheLauncher() {
		// The intent that login returns is used to open the screen that sets the gesture.
		Intent next = AppFlow.logIn("13800000002", "abc456", true);
		GestureUnlockActivity set = Robolectric.buildActivity(GestureUnlockActivity.class, next).setup().get();
		draw(set, "012");
		assertEquals("Join at least 4 points. Draw again", title(set));
		draw(set, "0125");
		assertEquals("Draw the gesture again", title(set));
		draw(set, "0124");
		assertEquals("The two gestures differ. Draw again", title(set));
		// Two draws are needed because the mismatch sent the screen back to asking for the first
		// gesture.
		draw(set, "0125");
		draw(set, "0125");
		AppFlow.follow(HomeActivity.class);
		assertEquals(Md5Util.md5("0125"), DataCache.getGesturePassword());

		// With a gesture stored, starting the Launcher leads to the unlock screen.
		Robolectric.buildActivity(Launcher.class).setup();
		GestureUnlockActivity unlock = AppFlow.follow(GestureUnlockActivity.class);
		assertEquals("138****0002", title(unlock));
		draw(unlock, "3678");
		// One wrong draw out of five allowed leaves 4 tries.
		assertEquals("Wrong gesture, 4 tries left", title(unlock));
		draw(unlock, "0125");
		AppFlow.follow(HomeActivity.class);
		// A correct draw resets the wrong-try counter to 0.
		assertEquals(0, DataCache.getInputGestureTimes());
	}

	@Test
	public void fifthWrongDrawClearsTheGestureAndAsksForThePassword() {
		AppFlow.logIn("13800000002", "abc456", true);
		AppFlow.gestureSet("0125");

		Robolectric.buildActivity(Launcher.class).setup();
		GestureUnlockActivity unlock = AppFlow.follow(GestureUnlockActivity.class);
		for (int i = 0; i < 4; i++) {
			draw(unlock, "3678");
		}
		assertEquals("Wrong gesture, 1 tries left", title(unlock));
		// The fifth wrong draw clears the stored gesture, opens password login and finishes the
		// unlock screen.
		draw(unlock, "3678");
		AppFlow.follow(PasswordLoginActivity.class);
		assertNull(DataCache.getGesturePassword());
		assertTrue(unlock.isFinishing());
	}

	@Test
	public void forgetGestureAsksForThePassword() {
		AppFlow.logIn("13800000002", "abc456", true);
		AppFlow.gestureSet("0125");
		Robolectric.buildActivity(Launcher.class).setup();
		GestureUnlockActivity unlock = AppFlow.follow(GestureUnlockActivity.class);

		unlock.findViewById(R.id.forget_gesture).performClick();
		AppFlow.follow(PasswordLoginActivity.class);
		assertNull(DataCache.getGesturePassword());
	}

	@Test
	public void resetModeStoresTheNewGestureAndTellsTheSettings() {
		AppFlow.logIn("13800000002", "abc456", true);
		// This is a one-element array, so the anonymous receiver can record that the broadcast
		// arrived.
		boolean[] told = new boolean[1];
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				told[0] = true;
			}
		}, new IntentFilter("com.brinetor.wevip.kCBChangeGestureSucceed"));

		// As the settings' change-gesture screen opens it.
		GestureUnlockActivity.start(Robolectric.setupActivity(android.app.Activity.class),
				"kGestureUnlockReset", false);
		GestureUnlockActivity reset = AppFlow.follow(GestureUnlockActivity.class);
		// In reset mode the navigation bar is shown.
		assertEquals(View.VISIBLE, reset.findViewById(R.id.navi_bar).getVisibility());
		draw(reset, "2468");
		draw(reset, "2468");
		// Waits for the broadcast that tells the settings screen the new gesture was saved.
		AppFlow.await(() -> told[0]);
		assertEquals(Md5Util.md5("2468"), DataCache.getGesturePassword());
	}
}
