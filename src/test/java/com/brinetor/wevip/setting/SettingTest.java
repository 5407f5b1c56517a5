/*
 * Drives the settings screen and the screens it opens under Robolectric, checking each change both
 * on screen and in the server's JSON state. Each test calls newAccount, logs in from the Launcher
 * through the password screen to the home screen, and then reaches settings through the helpers at
 * the bottom: home, settingsFrom, openSettings and openPasswordSettings, which are layered in that
 * order. Other helpers act for the user: they answer popups, turn picker wheels, and hand result
 * intents back to the screen that asked for them. The customer and code helpers read back what the
 * server holds. DataCache and HomeHelpCardManager are static and outlive a test, so freshInstall
 * and home reset the parts of them that a test depends on.
 */
package com.brinetor.wevip.setting;

import static com.brinetor.testsupport.AppFlow.newAccount;
import static com.brinetor.testsupport.AppFlow.text;
import static com.brinetor.testsupport.AppFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brinetor.testsupport.AppFlow;
import com.brinetor.wevip.Launcher;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.AlertPopup;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.data.SelectPhotoPopup;
import com.brinetor.wevip.data.UpdateChecker;
import com.brinetor.wevip.login.MainActivity;
import com.brinetor.wevip.login.PasswordLoginActivity;
import com.brinetor.wevip.login.VerifCodeActivity;
import com.brinetor.wevip.main.HomeActivity;
import com.brinetor.widget.GestureUnlockActivity;
import com.brinetor.widget.SwitchButton;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen and what it opens, each reached from the Launcher through the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	/**
	 * The password every new account gets; the log-in screen and each old-password step below type
	 * it, and the later log-in calls compare against it.
	 */
	static final String PASS = "abc123"; // AppFlow.register's

	/**
	 * Runs before each test: the private static instance field is set to null through reflection,
	 * so the getInstance call after it finds an empty field instead of the manager a previous test
	 * left behind.
	 */
	@Before
	public void freshInstall() throws Exception { // the app's singletons outlive a test; a new install starts without them
		Field manager = HomeHelpCardManager.class.getDeclaredField("instance");
		manager.setAccessible(true);
		manager.set(null, null);
		HomeHelpCardManager.getInstance();
	}

	@Test
	public void settingsShowTheUserAndAskOnceForAPaymentPassword() {
		// The phone number identifies the account's record in the server state for every later
		// customer(phone) lookup.
		String phone = newAccount();
		HomeActivity home = home(phone);
		SettingMainActivity settings = settingsFrom(home);
		// The phone is masked as its first three digits, four stars, then everything from index 7
		// on: 13912345678 shows as 139****5678.
		assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(settings, R.id.phone));
		assertEquals(View.GONE, settings.findViewById(R.id.setting_remind_number).getVisibility()); // no unread messages
		// A new account has no birthday, so the field is empty.
		assertEquals("", text(settings, R.id.birthday));
		// Opening settings for an account with no payment password shows this AlertPopup; its
		// delete_app button accepts and starts the payment password screen.
		AlertPopup prompt = popup(AlertPopup.class);
		prompt.getContentView().findViewById(R.id.delete_app).performClick();
		SettingPaymentPwdActivity payment = AppFlow.follow(SettingPaymentPwdActivity.class);
		// With no payment password yet, the screen starts at the new-password step and skips the
		// old-password step.
		assertTrue(payment.findViewById(R.id.next_step2).isShown()); // straight to the new payment password

		// Settings is reopened on the same home screen; play runs pending work once, and the
		// latest popup is still the first prompt, so no second prompt was created.
		settings.finish();
		settingsFrom(home);
		AppFlow.play(() -> true);
		assertEquals(prompt, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()); // not asked again
	}

	@Test
	public void nameBirthdayAndGenderAreSaved() throws Exception {
		String phone = newAccount();
		SettingMainActivity settings = openSettings(phone);
		EditText name = settings.findViewById(R.id.name);
		// The name field needs focus first, because the value is only saved when focus moves away,
		// which the click on the birthday row causes.
		name.requestFocus();
		name.setText("王五");
		((View) settings.findViewById(R.id.birthday).getParent()).performClick(); // the name field loses focus: saved
		// Saving is asynchronous, so the server record is polled until it holds the new name.
		AppFlow.await(() -> "王五".equals(customer(phone).optString("name")));

		// The birthday row opened a dialog with three wheels: np1 takes the year, np2 the month
		// and np3 the day, as the values set below show.
		Dialog dialog = ShadowDialog.getLatestDialog();
		pick(dialog, R.id.np1, 1989);
		pick(dialog, R.id.np2, 2);
		// February 1989 has 28 days, so the day wheel's maximum follows the year and month wheels.
		assertEquals(28, ((NumberPicker) dialog.findViewById(R.id.np3)).getMaxValue());
		pick(dialog, R.id.np1, 1988); // a leap year
		assertEquals(29, ((NumberPicker) dialog.findViewById(R.id.np3)).getMaxValue());
		// The day can only be set to 29 once the leap year has raised the maximum.
		pick(dialog, R.id.np3, 29);
		dialog.findViewById(R.id.dialog_sure).performClick();
		// The date is shown as year-month-day without zero padding: month 2 stays "2".
		assertEquals("1988-2-29", text(settings, R.id.birthday));
		AppFlow.await(() -> "1988-2-29".equals(customer(phone).optString("birthDay")));
		((View) settings.findViewById(R.id.birthday).getParent()).performClick(); // opens on the saved date
		// A maximum of 29 shows that the dialog reopened on February 1988 and not on today's date.
		assertEquals(29, ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.np3)).getMaxValue());
		ShadowDialog.getLatestDialog().dismiss();

		((View) settings.findViewById(R.id.sex).getParent()).performClick();
		// The gender screen is started for a result. The test builds that screen from the captured
		// intent and passes its result code and intent back to settings, which stands in for the
		// system's activity result.
		Intent asked = AppFlow.nextStarted();
		SettingSetGenderActivity gender = Robolectric.buildActivity(SettingSetGenderActivity.class, asked).setup().get();
		((View) gender.findViewById(R.id.womanImg).getParent()).performClick();
		shadowOf(settings).receiveResult(asked, shadowOf(gender).getResultCode(), shadowOf(gender).getResultIntent());
		assertEquals(settings.getString(R.string.woman), text(settings, R.id.sex));
		// On the server, woman is stored as sex "1".
		AppFlow.await(() -> "1".equals(customer(phone).optString("sex")));
		// The earlier birthday and name saves survive the gender update, so each save changes only
		// its own field.
		assertEquals("1988-2-29", customer(phone).optString("birthDay"));
		assertEquals("王五", customer(phone).optString("name"));
	}

	@Test
	public void avatarFromCameraOrGalleryIsUploadedAndCanBeDeleted() throws Exception {
		String phone = newAccount();
		SettingMainActivity settings = openSettings(phone);
		SelectPhotoPopup menu = choosePhoto(settings);
		// The delete entry stays hidden while the account has no photo.
		assertEquals(View.GONE, menu.getContentView().findViewById(R.id.btn_delete_photo).getVisibility()); // no photo yet
		menu.getContentView().findViewById(R.id.btn_take_photo).performClick();
		Intent camera = AppFlow.nextStarted();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera result carries no data intent; settings then starts the crop screen, which
		// crop() answers.
		shadowOf(settings).receiveResult(camera, Activity.RESULT_OK, null);
		Bitmap shot = crop(settings, Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888));
		// The == check needs the very Bitmap object passed in the crop result, and it only passes
		// after the upload has finished.
		AppFlow.await(() -> settings.findViewById(R.id.photo).getBackground() instanceof BitmapDrawable
				&& ((BitmapDrawable) settings.findViewById(R.id.photo).getBackground()).getBitmap() == shot); // shown once uploaded
		assertTrue(customer(phone).optString("photo").endsWith(".jpg"));
		// Kept so the gallery upload can be shown to replace it.
		String first = customer(phone).optString("photo");

		choosePhoto(settings).getContentView().findViewById(R.id.btn_pick_photo).performClick();
		Intent gallery = AppFlow.nextStarted();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// A gallery pick returns a content URI as the result data, and the app then starts the
		// crop screen in the same way as after the camera.
		shadowOf(settings).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		crop(settings, Bitmap.createBitmap(320, 320, Bitmap.Config.RGB_565));
		// A second upload stores a new photo value in place of the first.
		AppFlow.await(() -> !first.equals(customer(phone).optString("photo")));

		menu = choosePhoto(settings);
		// Now that a photo exists, the menu offers deleting it.
		assertEquals(View.VISIBLE, menu.getContentView().findViewById(R.id.btn_delete_photo).getVisibility());
		menu.getContentView().findViewById(R.id.btn_delete_photo).performClick();
		// Deleting leaves an empty photo string on the server rather than removing the key.
		AppFlow.await(() -> "".equals(customer(phone).optString("photo")));
	}

	@Test
	public void syncFetchesTheCardsAndRecoverBringsBackTheHelpCards() {
		String phone = newAccount();
		HomeActivity home = home(phone);
		ListView list = home.findViewById(R.id.home_card_list);
		// Waits until the card list has loaded with more than four rows, counting the cards, the
		// help cards and the other rows.
		AppFlow.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 4);
		int rows = list.getAdapter().getCount();
		int helps = DataCache.getHomeHelpCards().getItemList().size();
		int cards = DataCache.getCurrentCard().getList().size();
		// Index cards + 2 expects two rows between the last card and the first help card: with 3
		// cards, that help card is row 5.
		list.getAdapter().getView(cards + 2, null, list).findViewById(R.id.close_btn).performClick(); // the first help card
		// Closing it removes one help card from the cached list right away, without waiting.
		assertEquals(helps - 1, DataCache.getHomeHelpCards().getItemList().size());

		SettingMainActivity settings = settingsFrom(home);
		// The recover row counts the closed help cards: 1 here.
		assertEquals(settings.getString(R.string.setting_recover_num, 1), text(settings, R.id.recoverthelp_text));
		// Recovering brings every closed help card back, so the label changes to the recover-all
		// text and the home list returns to its earlier row count.
		settings.findViewById(R.id.setting_recoverthelp).performClick();
		assertEquals(settings.getString(R.string.setting_recover_all), text(settings, R.id.recoverthelp_text));
		AppFlow.await(() -> list.getAdapter().getCount() == rows);

		((View) settings.findViewById(R.id.setting_syn_date).getParent()).performClick();
		AppFlow.await(() -> settings.getString(R.string.syn_success).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(text(settings, R.id.setting_syn_date).isEmpty());
		// The date shown after a sync is the cached fetchTime string, so the two have to match.
		assertEquals(DataCache.getCachedString("fetchTime"), text(settings, R.id.setting_syn_date));
	}

	@Test
	public void logInPasswordChangesInThreeStepsAndTheOldOneIsRefused() throws Exception {
		String phone = newAccount();
		SettingManagerPwdActivity manager = openPasswordSettings(phone);
		clickRow(manager, R.string.setting_login_pwd);
		SettingChangePwdActivity change = AppFlow.follow(SettingChangePwdActivity.class);
		// A wrong old password is refused with a toast once the server answers.
		type(change, R.id.edit_pwd, "wrong99");
		change.findViewById(R.id.next_step1).performClick();
		AppFlow.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(change, R.id.edit_pwd, PASS);
		change.findViewById(R.id.next_step1).performClick();
		// The step-two button only appears after the server accepts the old password, so the test
		// waits for it.
		AppFlow.await(() -> change.findViewById(R.id.next_step2) != null);
		// Five characters are refused at once with the six-character message.
		type(change, R.id.edit_pwd, "new12");
		change.findViewById(R.id.next_step2).performClick();
		assertEquals(change.getString(R.string.pwd_must_6), ShadowToast.getTextOfLatestToast());
		type(change, R.id.edit_pwd, "new123");
		change.findViewById(R.id.next_step2).performClick();
		// The confirmation has to equal the new password, or the screen shows pwd_must_same.
		type(change, R.id.edit_pwd, "new124");
		change.findViewById(R.id.next_step3).performClick();
		assertEquals(change.getString(R.string.pwd_must_same), ShadowToast.getTextOfLatestToast());
		type(change, R.id.edit_pwd, "new123");
		change.findViewById(R.id.next_step3).performClick();
		// The screen finishes once the change is saved.
		AppFlow.await(change::isFinishing);

		// Direct log-in calls: the server answers code "-1" for the old password and "0" for the
		// new one.
		assertEquals("-1", code(AppFlow.call("/account/loginPhone", "phone", phone, "pass", PASS, "devicename", "t")));
		assertEquals("0", code(AppFlow.call("/account/loginPhone", "phone", phone, "pass", "new123", "devicename", "t")));
	}

	@Test
	public void paymentPasswordIsSetThenChanged() throws Exception {
		String phone = newAccount();
		SettingManagerPwdActivity manager = openPasswordSettings(phone);
		// Before a payment password exists, the label is 设置 followed by the payment text; after
		// one is set, it becomes 修改 followed by the same text.
		assertEquals("设置" + manager.getString(R.string.setting_payment), text(manager, R.id.txt_payment));
		((View) manager.findViewById(R.id.txt_payment).getParent()).performClick();
		SettingPaymentPwdActivity set = AppFlow.follow(SettingPaymentPwdActivity.class);
		// Letters are refused before the length is checked, and "12345" is then refused for being
		// too short.
		type(set, R.id.edit_pwd, "12ab56");
		set.findViewById(R.id.next_step2).performClick();
		assertEquals("支付密码只能是数字", ShadowToast.getTextOfLatestToast());
		type(set, R.id.edit_pwd, "12345");
		set.findViewById(R.id.next_step2).performClick();
		assertEquals(set.getString(R.string.pwd_must_6), ShadowToast.getTextOfLatestToast());
		type(set, R.id.edit_pwd, "123456");
		set.findViewById(R.id.next_step2).performClick();
		type(set, R.id.edit_pwd, "654321");
		set.findViewById(R.id.next_step3).performClick();
		assertEquals(set.getString(R.string.pwd_must_same), ShadowToast.getTextOfLatestToast());
		type(set, R.id.edit_pwd, "123456");
		set.findViewById(R.id.next_step3).performClick();
		AppFlow.await(set::isFinishing);
		// The server record keeps the confirmed value under pay_pass.
		assertEquals("123456", customer(phone).optString("pay_pass"));

		// A new manager screen reads the updated state, which changes the label and leads to the
		// old-password step.
		manager = Robolectric.buildActivity(SettingManagerPwdActivity.class).setup().get();
		assertEquals("修改" + manager.getString(R.string.setting_payment), text(manager, R.id.txt_payment));
		((View) manager.findViewById(R.id.txt_payment).getParent()).performClick();
		SettingPaymentPwdActivity change = AppFlow.follow(SettingPaymentPwdActivity.class);
		type(change, R.id.edit_pwd, PASS); // the log-in password opens the change
		change.findViewById(R.id.next_step1).performClick();
		// As with the log-in password, step two only appears once the server accepts the password
		// typed in step one.
		AppFlow.await(() -> change.findViewById(R.id.next_step2) != null);
		type(change, R.id.edit_pwd, "777777");
		change.findViewById(R.id.next_step2).performClick();
		type(change, R.id.edit_pwd, "777777");
		change.findViewById(R.id.next_step3).performClick();
		AppFlow.await(() -> "777777".equals(customer(phone).optString("pay_pass")));
	}

	@Test
	public void theRememberSwitchTurnsGestureUnlockOnAndOffAndTheGestureIsResetAfterThePassword() {
		String phone = newAccount();
		SettingManagerPwdActivity manager = openPasswordSettings(phone);
		SwitchButton remember = manager.findViewById(R.id.setting_rememberpwd_check);
		// Off, because home() cleared the remember flag before logging in.
		assertFalse(remember.isChecked());
		// With no stored gesture, turning the switch on leads to drawing a new gesture, which
		// starts with a password check.
		DataCache.clearGesturePassword();
		remember.performClick();
		// The flag is set as soon as the switch is clicked, before any password is checked.
		assertTrue(HomeHelpCardManager.isRememberPassword());
		SettingChangeGestureActivity gesture = AppFlow.follow(SettingChangeGestureActivity.class); // no gesture yet
		type(gesture, R.id.edit_pwd, "wrong99");
		gesture.findViewById(R.id.next_step1).performClick();
		// A wrong password is refused just as on the change-password screen.
		AppFlow.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(gesture, R.id.edit_pwd, PASS);
		gesture.findViewById(R.id.next_step1).performClick();
		// After the right password, the gesture drawing screen is started; the test never draws
		// the gesture.
		assertEquals(GestureUnlockActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());

		manager = Robolectric.buildActivity(SettingManagerPwdActivity.class).setup().get(); // the gesture was left undrawn
		// play runs pending work so that any start the screen queued would show up before the
		// check below.
		AppFlow.play(() -> true);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // opening asks nothing
		SwitchButton again = manager.findViewById(R.id.setting_rememberpwd_check);
		// The switch reads the flag that was set earlier even though no gesture was drawn, and
		// clicking it again clears the flag.
		assertTrue(again.isChecked());
		again.performClick();
		assertFalse(HomeHelpCardManager.isRememberPassword());
	}

	@Test
	public void phoneChangesAfterThePasswordAndTheTextedCode() throws Exception {
		String phone = newAccount();
		SettingMainActivity settings = openSettings(phone);
		settings.findViewById(R.id.setting_phone).performClick();
		// A confirmation popup comes before the phone change; btn_ok goes ahead.
		popup(com.brinetor.wevip.data.AlertDialogBuilder.class).getContentView().findViewById(R.id.btn_ok).performClick();
		SettingEditPhoneActivity edit = AppFlow.follow(SettingEditPhoneActivity.class);
		type(edit, R.id.edit_pwd, PASS);
		// Here the password is checked on next_step2, and the new-phone field only appears once
		// the server accepts it.
		edit.findViewById(R.id.next_step2).performClick();
		AppFlow.await(() -> edit.findViewById(R.id.btn_next) != null);
		// Seven digits is not a valid phone number, so phone_invalid is shown.
		type(edit, R.id.edit, "1390000");
		edit.findViewById(R.id.btn_next).performClick();
		assertEquals(edit.getString(R.string.phone_invalid), ShadowToast.getTextOfLatestToast());
		String newPhone = AppFlow.newPhone();
		type(edit, R.id.edit, newPhone);
		edit.findViewById(R.id.btn_next).performClick();
		VerifCodeActivity code = AppFlow.follow(VerifCodeActivity.class);
		// The keypad buttons are indexed by digit, so each code character c maps to keys[c - '0']:
		// for a code "4071" the clicks are btn4, btn0, btn7, btn1.
		int[] keys = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};
		for (char c : AppFlow.smsCode(newPhone).toCharArray()) {
			code.findViewById(keys[c - '0']).performClick();
		}
		// After the code is accepted, the account's record is found under the new phone, and the
		// lookup by the old phone returns an empty object.
		AppFlow.await(() -> customer(newPhone).length() > 0);
		assertEquals(0, customer(phone).length());
		// The user is sent to MainActivity to log in again with the new number.
		assertEquals(MainActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName()); // log in again
	}

	@Test
	public void removedCardsAreListedAndOneIsUsedAgain() throws Exception {
		String phone = newAccount();
		// Two cards are added for products "101" and "201" and moved to the removed list on the
		// server before settings opens; their ids are kept for the final check.
		String a = removedCard("101"), b = removedCard("201");
		SettingMainActivity settings = openSettings(phone);
		clickRow(settings, R.string.setting_removed_cards);
		RemovedCardActivity removed = AppFlow.follow(RemovedCardActivity.class);
		ListView list = removed.findViewById(R.id.list_view);
		AppFlow.await(() -> list.getAdapter().getCount() == 1 + 1 + 2 + 1); // the list's header, ours, two cards, the list's footer
		// Selecting the first card row shows its remove and reuse buttons.
		View row = select(removed, list);
		assertEquals("味道餐厅", ((TextView) row.findViewById(R.id.card_name)).getText().toString());
		row.findViewById(R.id.selected_remove_card).performClick();
		// Removing an already removed card is refused with the has_not_yet_opened toast.
		assertEquals(removed.getString(R.string.has_not_yet_opened), ShadowToast.getTextOfLatestToast());
		row.findViewById(R.id.selected_reuse_card).performClick();
		// Reusing one card drops its row, which leaves one card between the header, ours and the
		// footer.
		AppFlow.await(() -> list.getAdapter().getCount() == 1 + 1 + 1 + 1);
		// Reusing the last removed card sends the user back to the home screen.
		select(removed, list).findViewById(R.id.selected_reuse_card).performClick();
		assertEquals(HomeActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName()); // none left
		// Both cards added in this test must now be marked as not removed in the server state.
		JSONArray cards = AppFlow.state().getJSONArray("cards");
		for (int i = 0; i < cards.length(); i++) {
			String id = cards.getJSONObject(i).optString("id");
			if (id.equals(a) || id.equals(b)) {
				assertFalse(cards.getJSONObject(i).optBoolean("removed"));
			}
		}
	}

	@Test
	public void emptyFeedbackIsRefusedARealOneIsStoredAndHelpAndAboutShowTheirPages() throws Exception {
		String phone = newAccount();
		SettingMainActivity settings = openSettings(phone);
		clickRow(settings, R.string.setting_feedback);
		SettingFeedBackActivity feedback = AppFlow.follow(SettingFeedBackActivity.class);
		// Spaces alone count as no content, so the feedback is refused before it is sent.
		type(feedback, R.id.feedback, "   ");
		clickRow(feedback, R.string.setting_send);
		assertEquals(feedback.getString(R.string.feedback_no_content), ShadowToast.getTextOfLatestToast());
		// Adding the phone makes the text unique to this account, so the contains check cannot
		// match feedback left by another test.
		String words = "卡片很好用 " + phone;
		type(feedback, R.id.feedback, words);
		clickRow(feedback, R.string.setting_send);
		AppFlow.await(feedback::isFinishing);
		assertTrue(AppFlow.state().getJSONArray("feedback").toString().contains(words));

		clickRow(settings, R.string.setting_help);
		SettingHelpCenterActivity help = AppFlow.follow(SettingHelpCenterActivity.class);
		// The help screen loads a fixed page into its WebView.
		assertEquals("http://www.membership.example", shadowOf((android.webkit.WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
		clickRow(settings, R.string.setting_about);
		SettingAboutActivity about = AppFlow.follow(SettingAboutActivity.class);
		// The about screen shows the version name 1.0.
		assertEquals("1.0", text(about, R.id.version_name));
		about.findViewById(R.id.goToHelp).performClick();
		// goToHelp starts another screen and passes the page to it in the AppConstants.keyUrl
		// extra.
		assertEquals("http://www.cardclub.example", AppFlow.nextStarted().getStringExtra(com.brinetor.util.AppConstants.keyUrl));
	}

	@Test
	public void logOutSignsOutOnTheServerAndOpensTheIntro() throws Exception {
		String phone = newAccount();
		SettingMainActivity settings = openSettings(phone);
		settings.findViewById(R.id.setting_exit).performClick();
		// Logging out asks first, and btn_ok confirms.
		popup(com.brinetor.wevip.data.AlertDialogBuilder.class).getContentView().findViewById(R.id.btn_ok).performClick();
		assertEquals(MainActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
		// The log-out request clears the account's token on the server; the intro screen opens
		// before that finishes, so the test waits for it.
		AppFlow.await(() -> customer(phone).isNull("token"));
	}

	@Test
	public void aNewVersionIsFoundAndDownloadedButNotInstalledWithoutTheAppsSignature() {
		String phone = newAccount();
		SettingMainActivity settings = openSettings(phone);
		// The version row only appears after the update check finds a newer version, 1.1 here.
		AppFlow.await(() -> settings.findViewById(R.id.setting_version).getVisibility() == View.VISIBLE);
		assertEquals(settings.getString(R.string.setting_present_version, "1.1"), text(settings, R.id.setting_version));
		((View) settings.findViewById(R.id.setting_version).getParent()).performClick();
		AlertPopup ask = popup(AlertPopup.class);
		// The popup's delete_app button accepts the download.
		ask.getContentView().findViewById(R.id.delete_app).performClick();
		// The progress dialog reaches 100 and the byte counters agree, so the whole file was
		// downloaded.
		AppFlow.await(() -> settings.updateProgressDialog.getProgress() == 100);
		assertEquals(UpdateChecker.getInstance().getDownloadTotal(), UpdateChecker.getInstance().getDownloadedBytes());
		// The downloaded file, wevip.apk at the root of external storage, gets deleted, and no
		// install screen is started.
		File apk = new File(Environment.getExternalStorageDirectory(), "wevip.apk");
		AppFlow.await(() -> !apk.exists());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	// ---- the way there, and reading what the server holds ----


	/** Launcher → password log-in (the account registered on this phone) → home screen. */
	static HomeActivity home(String phone) {
		// With the remember flag off, the Launcher leads to the password screen. Clearing
		// currentCard makes the wait below depend on this log-in's own load and not on one left by
		// an earlier test.
		HomeHelpCardManager.setRememberPassword(false);
		DataCache.currentCard = null;
		Robolectric.buildActivity(Launcher.class).setup();
		PasswordLoginActivity login = AppFlow.follow(PasswordLoginActivity.class);
		type(login, R.id.pwd_edit, PASS);
		login.findViewById(R.id.step_next).performClick();
		HomeActivity home = AppFlow.follow(HomeActivity.class);
		AppFlow.await(() -> DataCache.currentCard != null && DataCache.getHomeHelpCards() != null); // the home screen is filled
		return home;
	}

	/** The home screen's settings control. */
	static SettingMainActivity settingsFrom(HomeActivity home) {
		// Before the click, the device's task list is set to report settings as the top screen.
		onTop(SettingMainActivity.class);
		home.findViewById(R.id.home_btn_setting).performClick();
		return AppFlow.follow(SettingMainActivity.class);
	}

	/** Launcher → ... → settings, where "not now" answers the one-time payment password prompt. */
	static SettingMainActivity openSettings(String phone) {
		// popup() waits in AppFlow.play until the payment-password prompt shows, so this helper
		// expects an account that has no payment password. The cancel_app button then answers the
		// prompt.
		SettingMainActivity settings = settingsFrom(home(phone));
		popup(AlertPopup.class).getContentView().findViewById(R.id.cancel_app).performClick();
		return settings;
	}

	static SettingManagerPwdActivity openPasswordSettings(String phone) {
		SettingMainActivity settings = openSettings(phone);
		// The password row opens SettingManagerPwdActivity, the screen with the log-in, payment
		// and gesture settings.
		clickRow(settings, R.string.setting_pwd);
		return AppFlow.follow(SettingManagerPwdActivity.class);
	}

	/** The device's task list shows that screen on top. */
	static void onTop(Class<?> screen) {
		// setTasks replaces the whole list with this single entry, so each call overwrites the
		// previous one.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), screen);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Activity.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(top));
	}

	static <T> T popup(Class<T> type) {
		// A lambda cannot assign a local variable, so the one-slot array carries the latest popup
		// out of it.
		Object[] shown = new Object[1];
		// isInstance is false for null and for other popup types, so play keeps running pending
		// work until a popup of the wanted type is both the latest one and showing.
		AppFlow.play(() -> type.isInstance(shown[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow())
				&& ((android.widget.PopupWindow) shown[0]).isShowing());
		return type.cast(shown[0]);
	}

	static SelectPhotoPopup choosePhoto(SettingMainActivity settings) {
		// The latest popup is read right after the click without waiting, so the menu must already
		// be showing; any other type there fails the cast.
		settings.findViewById(R.id.setting_photo).performClick();
		return (SelectPhotoPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Answers the crop screen the app opens with the cropped picture. */
	static Bitmap crop(SettingMainActivity settings, Bitmap picture) {
		// The crop request has to be the next activity the app started; its result returns the
		// picture in the "data" extra.
		Intent crop = AppFlow.nextStarted();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		return picture;
	}

	/** The user turns the picker's wheel to value. */
	static void pick(Dialog dialog, int id, int value) {
		NumberPicker picker = dialog.findViewById(id);
		int old = picker.getValue();
		// setValue alone does not notify the picker's listener, so the listener the dialog
		// registered is called here with the old and new values, the way a user's scroll would
		// call it.
		picker.setValue(value);
		shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
	}

	/** Taps the removed card's row (the first card) and returns its view, now showing its buttons. */
	static View select(RemovedCardActivity removed, ListView list) {
		// Position 2 is the first card, after the list's header at 0 and ours at 1. The row is
		// then rebuilt from the adapter so that it reflects the selection the click made.
		list.performItemClick(null, 2, 2);
		return list.getAdapter().getView(2, null, list);
	}

	static void clickRow(Activity screen, int label) {
		// The row is found by its visible label. When that text view is not clickable, its parent
		// gets the click. A missing label leaves found null, and the call then throws
		// NullPointerException.
		String want = screen.getString(label);
		View found = find(screen.getWindow().getDecorView(), want);
		(found.isClickable() ? found : (View) found.getParent()).performClick();
	}

	static View find(View view, String text) {
		// The search is depth-first in child order, so the first TextView whose whole text equals
		// the label wins.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		// Null when no view in the tree holds exactly that text.
		return null;
	}

	/** A card of the product, put among the user's removed cards on the server. */
	static String removedCard(String product) throws Exception {
		// The token and user id of the account currently in DataCache are used, so a user must
		// already be logged in.
		String token = DataCache.getCurrentUser().getToken(), id = DataCache.getCurrentUser().getId();
		// addCard replies with a data array whose first entry is the new card; operateCard with
		// type "4" then moves that card to the removed cards.
		JSONObject card = new JSONObject(AppFlow.call("/card/addCard", "token", token, "usercode", id, "id", product))
				.getJSONArray("data").getJSONObject(0);
		AppFlow.call("/card/operateCard", "token", token, "usercode", id, "cardId", card.getString("id"), "type", "4");
		return card.getString("id");
	}

	static JSONObject customer(String phone) {
		// Checks each customer record in turn and returns the first one whose phone matches.
		try {
			JSONArray customers = AppFlow.state().getJSONArray("customers");
			for (int i = 0; i < customers.length(); i++) {
				if (phone.equals(customers.getJSONObject(i).optString("phone"))) {
					return customers.getJSONObject(i);
				}
			}
			// An empty object when no record matches, which tests read as "no such account"
			// through length() == 0.
			return new JSONObject();
		} catch (Exception e) {
			// JSON errors are rethrown unchecked so that this method can be called inside the
			// await lambdas.
			throw new RuntimeException(e);
		}
	}

	static String code(String reply) throws Exception {
		// getString throws when the reply has no code field.
		return new JSONObject(reply).getString("code");
	}
}
