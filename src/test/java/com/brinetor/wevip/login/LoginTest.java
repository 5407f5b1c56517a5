/*
 * Logs the seeded account in from the intro screen. An unregistered phone is refused with a toast,
 * and so is a wrong password. The right password, with remember-password ticked, then leads to the
 * gesture set-up. Clearing the cached user and the remember flag first means the final checks can
 * only pass from this run's log-in.
 */
package com.brinetor.wevip.login;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.brinetor.testsupport.AppFlow;
import com.brinetor.wevip.Launcher;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.widget.GestureUnlockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log-in from the intro: phone (registered?), password, user cached, gesture set-up. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void logInWithPhoneAndPassword() {
		DataCache.currentUser = null;
		HomeHelpCardManager.setRememberPassword(false);
		Robolectric.buildActivity(Launcher.class).setup();
		AppFlow.follow(MainActivity.class).findViewById(R.id.btn_login).performClick();
		RegistLoginActivity phoneScreen = AppFlow.follow(RegistLoginActivity.class);
		// The phone screen serves both sign-up and log-in; its title must show the log-in mode the
		// intro's log-in button chose.
		assertEquals("Log in", ((TextView) phoneScreen.findViewById(R.id.title)).getText().toString());
		((EditText) phoneScreen.findViewById(R.id.edit)).setText("13899999999");
		phoneScreen.findViewById(R.id.btn_next).performClick();
		AppFlow.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) phoneScreen.findViewById(R.id.edit)).setText("13800000002");
		phoneScreen.findViewById(R.id.btn_next).performClick();

		PasswordLoginActivity login = AppFlow.follow(PasswordLoginActivity.class);
		((EditText) login.findViewById(R.id.pwd_edit)).setText("wrong-pass");
		login.findViewById(R.id.step_next).performClick();
		AppFlow.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) login.findViewById(R.id.pwd_edit)).setText("abc456");
		// Ticking remember before submitting is what the final isRememberPassword check expects.
		login.findViewById(R.id.step_remember).performClick();
		login.findViewById(R.id.step_next).performClick();

		// Reaching the gesture screen marks a successful log-in here.
		AppFlow.follow(GestureUnlockActivity.class);
		assertEquals("13800000002", DataCache.getCurrentUser().getPhone());
		assertEquals(Boolean.TRUE, HomeHelpCardManager.isRememberPassword());
	}
}
