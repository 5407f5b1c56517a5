/*
 * Tests open CardInfoDetailActivity from the home screen's detail panel and check a card's fields
 * and its single button. The button opens the full-screen card for a usable card, asks for
 * confirmation and then deletes an expired card, and refuses to delete a shared one before sending
 * any request. The deletion test changes the server's state and then restores card 5005 with task
 * 29, waiting until it is no longer marked removed, so later runs find it again.
 */
package com.brinetor.wevip.card;

import static com.brinetor.testsupport.AppFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.request.CardUtils;
import com.brinetor.testsupport.AppFlow;
import com.brinetor.wevip.R;
import com.brinetor.wevip.main.CardFullScreenActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 6: a card's information and its one button (use, or delete an invalid card). */
@RunWith(RobolectricTestRunner.class)
public class CardInfoDetailTest {

	@Test
	public void showsTheCardAndItsButtonUsesIt() {
		CardInfoDetailActivity detail = fromHome("5001");
		assertEquals("丝域美发", text(detail, R.id.company_name));
		assertEquals("880001", text(detail, R.id.card_number));
		assertEquals("Balance", text(detail, R.id.overage_label));
		assertEquals("356.50元", text(detail, R.id.card_balance));
		assertEquals("2030-12-31", text(detail, R.id.card_deadline));
		assertEquals("120", text(detail, R.id.card_integral));
		assertEquals("储值消费享折扣", text(detail, R.id.card_preferential));
		assertEquals(View.GONE, detail.findViewById(R.id.chuZhi_qianKuan_layout).getVisibility());
		assertEquals("Use card", text(detail, R.id.btn_activate_card));
		detail.findViewById(R.id.btn_activate_card).performClick();
		assertEquals(CardFullScreenActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
	}

	@Test
	public void deletesAnInvalidCardButNotASharedOne() throws Exception {
		CardInfoDetailActivity detail = fromHome("5005"); // expired
		// A serialization round trip gives a separate object, so changing its status leaves the
		// cached card that the first screen shows untouched.
		InsertCardInfo card = copy(CardUtils.findCardById("5005"));
		card.setUserCardStatus(3); // the same card while shared: refused before any request
		card.setSharePersons(new ArrayList<>());
		CardInfoDetailActivity.start(detail, card);
		AppFlow.follow(CardInfoDetailActivity.class).findViewById(R.id.btn_activate_card).performClick();
		assertEquals("A shared card cannot be deleted", ShadowToast.getTextOfLatestToast());
		// No popup means the refusal came before the confirmation dialog.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

		// The first screen still has the unshared card, so its button offers deletion.
		assertEquals("Delete member card", text(detail, R.id.btn_activate_card));
		detail.findViewById(R.id.btn_activate_card).performClick();
		PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		confirm.getContentView().findViewById(R.id.btn_ok).performClick();
		AppFlow.await(detail::isFinishing);
		// After deletion the client no longer finds the card, and the server marks it removed.
		assertNull(CardUtils.findCardById("5005"));
		assertTrue(removed());
		// back to the seeded state for later runs on this server, as Settings' removed cards do (task 29)
		HttpRequest<?> reuse = HttpTaskFactory.getInstance().createTask(29);
		// Task 29 takes the card id to restore.
		reuse.setData("5005");
		HttpTaskFactory.execute(reuse);
		AppFlow.await(() -> !removed());
	}

	private static InsertCardInfo copy(InsertCardInfo card) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(card);
		return (InsertCardInfo) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	/**
	 * Reads the removed flag of card 5005, which counts as false when absent. It fails the test if
	 * the card is missing or the state cannot be read.
	 */
	private static boolean removed() {
		try {
			JSONArray cards = AppFlow.state().getJSONArray("cards");
			for (int i = 0; i < cards.length(); i++) {
				if (cards.getJSONObject(i).getInt("id") == 5005) {
					return cards.getJSONObject(i).optBoolean("removed");
				}
			}
			throw new AssertionError("no card 5005");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The card's information, opened from the detail panel of the home screen. */
	static CardInfoDetailActivity fromHome(String cardId) {
		// The detail row of card cardId's panel is what opens the information screen.
		AppFlow.homeDetail("13800000001", "abc123", cardId).findViewById(R.id.detail_info_row).performClick();
		return AppFlow.follow(CardInfoDetailActivity.class);
	}
}
