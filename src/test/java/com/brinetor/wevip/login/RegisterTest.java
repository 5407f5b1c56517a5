/*
 * Signs a fresh phone number up from start to finish. A push device token is broadcast first. The
 * phone screen must refuse a ten-digit number, the code screen a wrong code keyed on its digit
 * pad, and the password screen a short and then a mismatched password before it accepts. The flow
 * ends at the gesture set-up with the user cached, and the test then polls the server's customer
 * record until it holds the password and the push token. The key helper is also used by the
 * forgotten-password test.
 */
package com.brinetor.wevip.login;

import static com.brinetor.testsupport.AppFlow.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.brinetor.application.WVApplication;
import com.brinetor.testsupport.AppFlow;
import com.brinetor.third_party.getui.GeTuiPushReceiver;
import com.brinetor.wevip.Launcher;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.widget.GestureUnlockActivity;


import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign-up from the intro with the code from the SMS outbox, then the gesture set-up. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/**
	 * Presses one digit button per character; keys is indexed by c - '0', so only the digits 0 to
	 * 9 may be passed.
	 */
	static void key(VerifCodeActivity screen, String digits) {
		int[] keys = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};
		for (char c : digits.toCharArray()) {
			screen.findViewById(keys[c - '0']).performClick();
		}
	}

	/** The stand-in server's record of the customer with that phone, as JSON text ("" if none). */
	static String customer(String phone) {
		try {
			JSONArray customers = AppFlow.state().getJSONArray("customers");
			for (int i = 0; i < customers.length(); i++) {
				// Matches on the phone field; the first matching record wins.
				if (phone.equals(customers.getJSONObject(i).getString("phone"))) {
					// Indented output puts a space after each colon, the exact form the final
					// check searches for.
					return customers.getJSONObject(i).toString(1);
				}
			}
		} catch (Exception e) {
			// Rethrown unchecked so the method can be called inside the await lambda.
			throw new RuntimeException(e);
		}
		// Empty when no record has that phone yet, so the contains() checks simply fail until the
		// record appears.
		return "";
	}

	@Test
	public void signUpWithThePhoneAndTheTextedCode() throws Exception {
		// Clears what earlier tests left, so the user and the token checked at the end can only
		// come from this run.
		DataCache.currentUser = null;
		WVApplication.pushToken = null;
		String phone = AppFlow.newPhone();
		// The push service hands the app its device token before sign-up.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(GeTuiPushReceiver.DEVICE_TOKEN_ACTION)
				.putExtra(GeTuiPushReceiver.clientKey, "push-" + phone));

		Robolectric.buildActivity(Launcher.class).setup();
		AppFlow.follow(MainActivity.class).findViewById(R.id.btn_regist).performClick();
		RegistLoginActivity phoneScreen = AppFlow.follow(RegistLoginActivity.class);
		assertEquals("Sign up", ((TextView) phoneScreen.findViewById(R.id.title)).getText().toString());
		// Drops the first digit to leave ten, which the phone screen must refuse with the toast
		// checked below.
		type(phoneScreen, R.id.edit, phone.substring(1));
		phoneScreen.findViewById(R.id.btn_next).performClick();
		assertEquals("Enter an 11-digit phone number", ShadowToast.getTextOfLatestToast());
		type(phoneScreen, R.id.edit, phone);
		phoneScreen.findViewById(R.id.btn_next).performClick();

		VerifCodeActivity codeScreen = AppFlow.follow(VerifCodeActivity.class);
		// The prompt masks the fourth to sixth digits: 13812345678 shows as 138***45678.
		assertEquals("Code sent to " + phone.substring(0, 3) + "***" + phone.substring(6),
				((TextView) codeScreen.findViewById(R.id.verify_prompt1)).getText().toString());
		assertEquals("Resend in 60 s", ((TextView) codeScreen.findViewById(R.id.verify_prompt3)).getText().toString());
		String code = AppFlow.smsCode(phone);
		// A code that is surely wrong: the real one plus one, wrapped modulo 10000 and
		// zero-padded, so 0042 becomes 0043 and 9999 becomes 0000.
		key(codeScreen, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
		AppFlow.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// Four deletes clear the four wrong digits before the real code is keyed.
		codeScreen.findViewById(R.id.btn_delete).performClick();
		codeScreen.findViewById(R.id.btn_delete).performClick();
		codeScreen.findViewById(R.id.btn_delete).performClick();
		codeScreen.findViewById(R.id.btn_delete).performClick();
		key(codeScreen, code);

		PassWordActivity password = AppFlow.follow(PassWordActivity.class);
		// Five characters, one short of the six the screen demands.
		type(password, R.id.step1_edit, "12345");
		password.findViewById(R.id.step1_next).performClick();
		assertEquals("The password needs at least 6 characters", ShadowToast.getTextOfLatestToast());
		type(password, R.id.step1_edit, "secret1");
		password.findViewById(R.id.step1_next).performClick();
		type(password, R.id.step2_edit, "secret2");
		password.findViewById(R.id.step2_next).performClick();
		assertEquals("The passwords differ", ShadowToast.getTextOfLatestToast());
		type(password, R.id.step2_edit, "secret1");
		// Ticks remember on the confirm step before submitting.
		password.findViewById(R.id.step2_remember).performClick();
		password.findViewById(R.id.step2_next).performClick();

		AppFlow.follow(GestureUnlockActivity.class);
		assertEquals(phone, DataCache.getCurrentUser().getPhone());
		// The server record is written asynchronously; the test polls until it holds both the
		// chosen password and the push token sent at the start.
		AppFlow.await(() -> customer(phone).contains("\"pass\": \"secret1\"") && customer(phone).contains("push-" + phone));
	}
}
