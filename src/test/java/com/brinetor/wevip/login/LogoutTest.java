package com.brinetor.wevip.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.Button;

import com.brinetor.testsupport.AppFlow;
import com.brinetor.wevip.Launcher;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.widget.GestureUnlockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Log out from the password screen, change account from the gesture screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

	@Test
	public void logOutFromThePasswordScreenBackToTheIntro() {
		AppFlow.logIn("13800000002", "abc456", false);
		Robolectric.buildActivity(Launcher.class).setup();
		PasswordLoginActivity login = AppFlow.follow(PasswordLoginActivity.class);
		Button logout = (Button) login.findViewById(R.id.btn_back);
		assertEquals("注销", logout.getText().toString());
		logout.performClick();
		AppFlow.follow(MainActivity.class);
		DataCache.currentUser = null;
		assertNull(DataCache.getCurrentUser()); // nothing of the user is left in the stored preferences
	}

	@Test
	public void changeAccountFromTheGestureScreen() {
		AppFlow.logIn("13800000002", "abc456", true);
		AppFlow.gestureSet("0125");
		Robolectric.buildActivity(Launcher.class).setup();
		AppFlow.follow(GestureUnlockActivity.class).findViewById(R.id.change_account).performClick();
		AppFlow.follow(RegistLoginActivity.class);
		DataCache.currentUser = null;
		assertNull(DataCache.getCurrentUser()); // nothing of the user is left in the stored preferences
	}
}
