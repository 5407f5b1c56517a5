/*
 * Resets the seeded account's password by two routes, card number and security questions. Each
 * route ends in the shared helper that keys the texted code, sets a new password and logs in with
 * it. Each test opens the forgotten-password screen from a password-login screen built with the
 * phone in its intent, after the cached user has been cleared. The questions test first works out,
 * from the server state, which companies the account holds cards of, then answers each question
 * yes or no by that set.
 */
package com.brinetor.wevip.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brinetor.testsupport.AppFlow;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Forgotten password, by card number and by the three security questions, then a log-in
 * with the new password. The seeded 13800000002 sets its own password again, so others' runs keep it.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
	/**
	 * Seeded account whose password both tests set to abc456, the password LoginTest logs in with.
	 */
	static final String PHONE = "13800000002";

	SettingForgetPwdActivity forgetScreen() {
		// Built directly with the phone extra the phone screen would pass, rather than walking
		// there from the intro.
		PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PasswordLoginActivity.class)
						.putExtra(AppConstants.keyPhoneNum, PHONE)).setup().get();
		login.findViewById(R.id.pwd_forget).performClick();
		return AppFlow.follow(SettingForgetPwdActivity.class);
	}

	/** From the code screen: the texted code, the new password twice, then the log-in with it. */
	void codeNewPasswordAndLogIn() throws Exception {
		VerifCodeActivity code = AppFlow.follow(VerifCodeActivity.class);
		// Keys the real SMS code on the code screen's digit buttons through RegisterTest's helper.
		RegisterTest.key(code, AppFlow.smsCode(PHONE));
		PassWordActivity password = AppFlow.follow(PassWordActivity.class);
		// Both steps take the same password; the second step confirms the first.
		AppFlow.type(password, R.id.step1_edit, "abc456");
		password.findViewById(R.id.step1_next).performClick();
		AppFlow.type(password, R.id.step2_edit, "abc456");
		password.findViewById(R.id.step2_next).performClick();

		PasswordLoginActivity login = AppFlow.follow(PasswordLoginActivity.class);
		((EditText) login.findViewById(R.id.pwd_edit)).setText("abc456");
		login.findViewById(R.id.step_next).performClick();
		// The user is cached only when the log-in reply arrives; without noCachedUser clearing it
		// first, this wait could pass at once.
		AppFlow.await(() -> DataCache.getCurrentUser() != null);
		assertEquals(PHONE, DataCache.getCurrentUser().getPhone());
	}

	@Before
	public void noCachedUser() {
		// Clears any user a previous test cached, so the helper's wait can only be met by this
		// test's log-in.
		DataCache.currentUser = null;
	}

	@Test
	public void byCardNumber() throws Exception {
		forgetScreen().findViewById(R.id.input_cardno).performClick();
		InputCardNoActivity cardNo = AppFlow.follow(InputCardNoActivity.class);
		((EditText) cardNo.findViewById(R.id.cardno)).setText("000000");
		cardNo.findViewById(R.id.btn_input_cardno_next).performClick();
		// A card number not tied to the phone must be refused with a toast before the right one is
		// tried.
		AppFlow.await(() -> "卡号与该手机号不匹配".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) cardNo.findViewById(R.id.cardno)).setText("660002");
		cardNo.findViewById(R.id.btn_input_cardno_next).performClick();
		codeNewPasswordAndLogIn();
	}

	@Test
	public void bySecurityQuestions() throws Exception {
		// The companies whose cards the account holds, from the stand-in's data.
		JSONObject state = AppFlow.state();
		Set<Integer> held = new HashSet<Integer>();
		JSONArray cards = state.getJSONArray("cards");
		for (int i = 0; i < cards.length(); i++) {
			JSONObject card = cards.getJSONObject(i);
			// Counts only cards whose owner is 1002 and that are not gone, keeping each card's
			// product ID.
			if ("1002".equals(card.optString("owner")) && !card.optBoolean("gone")) {
				held.add(card.getInt("product"));
			}
		}
		Set<String> members = new HashSet<String>();
		JSONArray products = state.getJSONArray("products");
		JSONArray companies = state.getJSONArray("companies");
		// Maps each held product to its company through the product's cid, collecting the company
		// names the questions are checked against.
		for (int i = 0; i < products.length(); i++) {
			if (held.contains(products.getJSONObject(i).getInt("id"))) {
				for (int c = 0; c < companies.length(); c++) {
					if (companies.getJSONObject(c).getInt("id") == products.getJSONObject(i).getInt("cid")) {
						members.add(companies.getJSONObject(c).getString("name"));
					}
				}
			}
		}

		forgetScreen().findViewById(R.id.answer_question).performClick();
		AnswerQuestionActivity questions = AppFlow.follow(AnswerQuestionActivity.class);
		questions.findViewById(R.id.next_question_layout).performClick(); // nothing chosen: the first question stays
		// Three pages; each must show its number out of 3 before it is answered.
		for (int page = 1; page <= 3; page++) {
			assertEquals("Question " + page + "/3", ((TextView) questions.findViewById(R.id.question_sequency)).getText().toString());
			String question = ((TextView) questions.findViewById(R.id.question_content)).getText().toString();
			// Cuts the company name out by dropping the 20-character prefix and the last
			// character, so "Are you a member of ABC?" yields ABC.
			boolean member = members.contains(question.substring("Are you a member of ".length(), question.length() - 1));
			questions.findViewById(member ? R.id.radio_yes : R.id.radio_no).performClick();
			questions.findViewById(R.id.next_question_layout).performClick();
		}
		codeNewPasswordAndLogIn();
	}
}
