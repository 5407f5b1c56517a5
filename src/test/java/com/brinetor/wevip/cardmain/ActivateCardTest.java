package com.brinetor.wevip.cardmain;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brinetor.http.request.CardUtils;
import com.brinetor.testsupport.AppFlow;
import com.brinetor.wevip.R;
import com.brinetor.wevip.card.CardInfoDetailActivity;
import com.brinetor.wevip.main.HomeActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 2: activating a card with its code: refused with a wrong one (field, keypad), then done. */
@RunWith(RobolectricTestRunner.class)
public class ActivateCardTest {

	@Test
	public void refusesAWrongCodeThenActivatesAndGoesHome() throws Exception {
		HomeActivity home = AppFlow.homeDetail("13800000001", "abc123", "5004"); // code 2468
		home.findViewById(R.id.detail_info_row).performClick();
		CardInfoDetailActivity detail = AppFlow.follow(CardInfoDetailActivity.class);
		assertEquals("Activate card", ((TextView) detail.findViewById(R.id.btn_activate_card)).getText().toString());
		detail.findViewById(R.id.btn_activate_card).performClick();
		ActivateCardActivity activate = AppFlow.follow(ActivateCardActivity.class);
		EditText code = activate.findViewById(R.id.edit);
		code.setText("1111");
		activate.findViewById(R.id.btn_next).performClick();
		AppFlow.await(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("激活码错误", ShadowToast.getTextOfLatestToast());

		CardActivateActivity.start(activate, CardUtils.findCardById("5004")); // (no caller: started directly)
		CardActivateActivity keypad = AppFlow.follow(CardActivateActivity.class);
		for (int id : new int[] { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4 }) {
			keypad.findViewById(id).performClick();
		}
		assertEquals("4", ((TextView) keypad.findViewById(R.id.edit4)).getText().toString());
		AppFlow.await(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("激活码错误", ShadowToast.getTextOfLatestToast());

		code.setText("2468");
		code.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(HomeActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
		JSONArray cards = AppFlow.state().getJSONArray("cards");
		for (int i = 0; i < cards.length(); i++) {
			if (cards.getJSONObject(i).getInt("id") == 5004) {
				assertEquals(1, cards.getJSONObject(i).getInt("status"));
			}
		}
	}
}
