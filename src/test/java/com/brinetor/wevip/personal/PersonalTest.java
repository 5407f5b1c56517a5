/*
 * Checks the member-code screen opened from the home title bar against what the server holds. Each
 * test logs a new account in, opens PersonalActivity and waits until the screen's own code fetch
 * replaces the login code in DataCache. The first test changes the name and photo straight on the
 * server, then checks the profile load, a square QR code and, after a tap, a wider barcode, each
 * read back to the shown text. The second test backdates the code's create time and runs
 * RefreshTimerTask by hand to see the code move on by whole minutes.
 */
package com.brinetor.wevip.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.brinetor.http.info.CustomerInfo;
import com.brinetor.testsupport.AppFlow;
import com.brinetor.util.QrCodeUtilTest;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.main.HomeActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My member code from the home's title bar. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

	@Test
	public void showsTheServersCodeAsQrAndBarcodeAndTheProfile() throws Exception {
		String phone = AppFlow.newAccount();
		HomeActivity home = AppFlow.home(phone, "abc123");
		// The cached customer's token and id authorise the direct server calls below; the app is
		// not told of them, so the screen has to fetch the new name and photo itself.
		CustomerInfo me = DataCache.getCurrentUser();
		// the server now holds a name and a photo the app has not fetched
		AppFlow.call("/VipApi/account/editProfile", "token", me.getToken(), "usercode", me.getId(), "name", "王五");
		AppFlow.call("/VipApi/account/headerImage", "token", me.getToken(), "usercode", me.getId(), "type", "0",
				"imagename", "upload/photo/wangwu.png");
		// Captured before the screen opens, so the wait below can tell the screen's fetch has
		// landed by the cached code no longer being equal to it.
		String loginCode = DataCache.getCurrentUser().getCode();
		home.findViewById(R.id.home_btn_personal).performClick();
		PersonalActivity personal = AppFlow.follow(PersonalActivity.class);
		TextView name = personal.findViewById(R.id.name_label);
		TextView code = personal.findViewById(R.id.code_label);
		// The screen sets its window to full brightness, and the check allows no tolerance.
		assertEquals(1f, personal.getWindow().getAttributes().screenBrightness, 0f);

		// task 22 hands out a new code, drawn as "E" + formatCode(id, code) + an even digit
		AppFlow.await(() -> !loginCode.equals(DataCache.getCurrentUser().getCode()) && code.getText().toString()
				.matches("E" + HomeHelpCardManager.formatCode(Long.parseLong(me.getId()), Long.parseLong(DataCache.getCurrentUser().getCode())) + "[02468]"));
		// The fetched code must equal the code in the server's customer record, not just differ
		// from the login code.
		assertEquals(serverCode(phone), DataCache.getCurrentUser().getCode());
		// task 25: name and avatar (loading the profile sets the square code back); the avatar opens full width
		AppFlow.await(() -> "王五".equals(name.getText().toString()) && personal.avatarButton.getBackground() instanceof BitmapDrawable
				&& ((BitmapDrawable) personal.avatarButton.getBackground()).getBitmap() != null);
		View qr = personal.findViewById(R.id.qr_image);
		// Kept so the wait after the click can compare bitmap references and notice that the
		// drawable was replaced.
		Bitmap square = ((BitmapDrawable) qr.getBackground()).getBitmap();
		assertEquals(square.getWidth(), square.getHeight());
		assertEquals(code.getText().toString(), QrCodeUtilTest.read(square));
		qr.performClick();
		AppFlow.await(() -> ((BitmapDrawable) qr.getBackground()).getBitmap() != square);
		Bitmap bars = ((BitmapDrawable) qr.getBackground()).getBitmap();
		// A barcode is wider than tall, unlike the square QR code checked above, and both must
		// decode to the same label text.
		assertTrue(bars.getWidth() > bars.getHeight());
		assertEquals(code.getText().toString(), QrCodeUtilTest.read(bars));

		personal.avatarButton.performClick();
		AvatarActivity avatar = AppFlow.follow(AvatarActivity.class);
		// The avatar screen sizes its button to the full display width.
		assertEquals(avatar.getResources().getDisplayMetrics().widthPixels, avatar.avatarButton.getLayoutParams().width);
		personal.onBack(null);
	}

	@Test
	public void theCodeMovesOnEachMinuteSinceTheServersTime() throws Exception {
		String phone = AppFlow.newAccount();
		HomeActivity home = AppFlow.home(phone, "abc123");
		CustomerInfo me = DataCache.getCurrentUser();
		String loginCode = me.getCode();
		home.findViewById(R.id.home_btn_personal).performClick();
		PersonalActivity personal = AppFlow.follow(PersonalActivity.class);
		AppFlow.await(() -> !loginCode.equals(DataCache.getCurrentUser().getCode()));
		// 2 minutes and 5 seconds after the time the code was handed out, the timer's run draws code + 2
		me.setCreateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 125000)));
		// Run directly on the test thread instead of waiting for the timer to fire.
		new RefreshTimerTask(personal).run();
		TextView code = personal.findViewById(R.id.code_label);
		// me.getCode() is the server's code at this point, because the wait above ensured the
		// fetch had replaced the login code; the last character may be any even digit.
		String expected = "E" + HomeHelpCardManager.formatCode(Long.parseLong(me.getId()), Long.parseLong(me.getCode()) + 2) + "[02468]";
		AppFlow.await(() -> code.getText().toString().matches(expected));
		assertNotEquals(loginCode, me.getCode());
		personal.onBack(null);
	}

	/**
	 * Scans the server's customers for the one with this phone; none found raises AssertionError,
	 * so a missing account fails the test instead of yielding null.
	 */
	private static String serverCode(String phone) throws Exception {
		JSONArray customers = AppFlow.state().getJSONArray("customers");
		for (int i = 0; i < customers.length(); i++) {
			JSONObject c = customers.getJSONObject(i);
			if (phone.equals(c.optString("phone"))) {
				return c.getString("code");
			}
		}
		throw new AssertionError(phone + " not on the server");
	}
}
