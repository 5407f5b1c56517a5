/*
 * Activates a new member's card through two screens: the code field reached from the card info
 * page, and the four-key keypad screen. A wrong code must raise the same error toast on each. The
 * right code, read from the SMS outbox by AppFlow.smsCode, is then submitted with the keyboard's
 * Done action. That must return to home and set the card's status to 1 in the server state.
 */
package com.brinetor.wevip.cardmain;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brinetor.http.request.CardUtils;
import com.brinetor.testsupport.AppFlow;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.card.CardInfoDetailActivity;
import com.brinetor.wevip.main.HomeActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Activating a card with its code: refused with a wrong one (field, keypad), then done. */
@RunWith(RobolectricTestRunner.class)
public class ActivateCardTest {

	@Test
	public void refusesAWrongCodeThenActivatesAndGoesHome() throws Exception {
		String member = AppFlow.newMemberWithCard();
		HomeActivity home = AppFlow.homeDetail(member, "abc123", null);
		// Read before any screen changes: the card ID is needed later to open the keypad and to
		// find the card in the server state.
		String cardId = DataCache.getCurrentCard().getList().get(0).getCardID();
		home.findViewById(R.id.detail_info_row).performClick();
		CardInfoDetailActivity detail = AppFlow.follow(CardInfoDetailActivity.class);
		assertEquals("Activate card", ((TextView) detail.findViewById(R.id.btn_activate_card)).getText().toString());
		detail.findViewById(R.id.btn_activate_card).performClick();
		ActivateCardActivity activate = AppFlow.follow(ActivateCardActivity.class);
		EditText code = activate.findViewById(R.id.edit);
		code.setText("1111");
		activate.findViewById(R.id.btn_next).performClick();
		// The code is checked asynchronously, so the test waits for the first toast before reading
		// its text.
		AppFlow.await(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("激活码错误", ShadowToast.getTextOfLatestToast());

		// The keypad is opened directly with the card looked up by its ID in the cached card list.
		CardActivateActivity.start(activate, CardUtils.findCardById(cardId)); // the keypad the home opens for product cards
		CardActivateActivity keypad = AppFlow.follow(CardActivateActivity.class);
		// Pressing keys 1 to 4 fills the four boxes; the fourth showing 4 proves each press
		// landed, and a second toast then follows without any button.
		for (int id : new int[] { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4 }) {
			keypad.findViewById(id).performClick();
		}
		assertEquals("4", ((TextView) keypad.findViewById(R.id.edit4)).getText().toString());
		AppFlow.await(() -> ShadowToast.shownToastCount() > 1); // (the field screen, still open, hears it too)
		assertEquals("激活码错误", ShadowToast.getTextOfLatestToast());

		// The field screen is still open beneath the keypad, so the right code can be entered
		// there.
		code.setText(AppFlow.smsCode(member));
		// Submits through the IME Done action instead of the Next button, so that path is covered
		// as well.
		code.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(HomeActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
		// Scans the server's card list for this one card, whose status must be 1 after activation.
		JSONArray cards = AppFlow.state().getJSONArray("cards");
		for (int i = 0; i < cards.length(); i++) {
			if (cards.getJSONObject(i).getString("id").equals(cardId)) {
				assertEquals(1, cards.getJSONObject(i).getInt("status"));
			}
		}
	}
}
