/*
 * Robolectric tests walk a new account from the home screen into the activities list and an
 * activity's detail, then check the views and the cards that AppFlow.state() reports. activities()
 * and detail() build each screen in order: log in, run request task 66 so DataCache holds the
 * activities, save the first-launch help cards, tap the activities card, then wait until the
 * adapter has all its rows. row() finds a laid-out row by name, card() looks up a card by product
 * and owner, and text() reads a TextView. Tests share DataCache statics and the state's cards, so
 * a check such as "no card 302 yet" must come before the step that pays.
 */
package com.brinetor.wevip.activities;

import static com.brinetor.testsupport.AppFlow.newAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.HomeHelpCardItem;
import com.brinetor.testsupport.AppFlow;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.main.HomeActivity;
import com.brinetor.wevip.send.SendCardTabActivity_N;


import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 and 4: the activities from the home's help card, an activity's cards received free or bought. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

	@Test
	public void theListShowsTheServersActivitiesWithTheirCountdown() throws Exception {
		// The helper returns only once the adapter holds two activity rows plus two other rows, so
		// positions 1 and 2 are the activities.
		ActivitiesActivity screen = activities();
		ListView list = screen.findViewById(R.id.list_view);
		assertEquals(View.VISIBLE, list.getVisibility());
		// getView builds a fresh row at position 1, the first activity, without needing the list
		// to be laid out.
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("夏日饮品节", text(first, R.id.name_tv));
		assertEquals("36人参与", text(first, R.id.text_people_num));
		assertEquals("领取", text(first, R.id.btn_get));
		// the rings of the rows on the screen are refreshed: days are left of activity 1
		AppFlow.play(() -> "天".equals(text(row(list, "夏日饮品节"), R.id.tv_tag)));
		// The number of days must be a positive integer with no leading zero: "12" passes, while
		// "0" or "07" fail.
		assertTrue(text(row(list, "夏日饮品节"), R.id.tv).matches("[1-9]\\d*"));
	}

	@Test
	public void withNoActivitiesTheBuyButtonOpensTheGiftCards() throws Exception {
		HomeActivity home = AppFlow.home(newAccount(), "abc123");
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline, so with nothing cached the screen
		// has no activities and shows its empty layout.
		shadowOf(cm).setActiveNetworkInfo(null); // offline, nothing cached
		home.onActivitiesHelpClicked(); // what the activities help card calls
		ActivitiesActivity screen = AppFlow.follow(ActivitiesActivity.class);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.noActivity_layout).getVisibility());
		AppFlow.clickText(screen, R.string.activity_buy_card);
		Intent next = AppFlow.nextStarted();
		assertEquals(SendCardTabActivity_N.class.getName(), next.getComponent().getClassName());
		// The -1 default makes a missing tab extra fail the check instead of passing as index 1.
		assertEquals(1, next.getIntExtra(AppConstants.EXTRA_TAB_INDEX, -1));
	}

	@Test
	public void aFreeCardIsReceivedAndTheActivityTabShowsItsTimes() throws Exception {
		ActivitiesDetailActivity detail = detail();
		ListView list = detail.findViewById(R.id.activities_detail_listview);
		// Row 1 holds the tab buttons; choosing the activity tab turns row 2 into the start and
		// end times.
		list.getAdapter().getView(1, null, list).findViewById(R.id.imgBtn_activities).performClick();
		View content = list.getAdapter().getView(2, null, list);
		assertEquals("开始时间: " + detail.activityInfo.getStart_time(), text(content, R.id.text_start_time));
		assertEquals("结束时间: " + detail.activityInfo.getEnd_time(), text(content, R.id.text_end_time));
		// Back on the card tab, row 2 is the free card and row 3 the paid one.
		list.getAdapter().getView(1, null, list).findViewById(R.id.imgBtn_card).performClick();

		View free = list.getAdapter().getView(2, null, list);
		assertEquals("免费领取", text(free, R.id.btn_getmoney));
		free.findViewById(R.id.btn_getmoney).performClick();
		Intent home = AppFlow.nextStarted();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// Receiving the card both starts the home screen and finishes the detail.
		assertTrue(detail.isFinishing());
		// The card the account now owns must be the first entry of DataCache's current card list.
		assertEquals(card(402), DataCache.getCurrentCard().getList().get(0).getCardID());
	}

	@Test
	public void eachCardRowOpensItsOwnDescription() {
		ListView list = detail().findViewById(R.id.activities_detail_listview);
		View first = list.getAdapter().getView(2, null, list);
		View second = list.getAdapter().getView(3, null, list);
		// Opening the first card's description and then the second must leave the second's arrow
		// selected, so each row keeps its own open state.
		first.findViewById(R.id.activities_card_layout).performClick();
		second.findViewById(R.id.activities_card_layout).performClick();
		assertTrue(second.findViewById(R.id.img_upDown).isSelected());
	}

	@Test
	public void aCardIsBoughtOnlyOncePaid() throws Exception {
		ActivitiesDetailActivity detail = detail();
		ListView list = detail.findViewById(R.id.activities_detail_listview);
		View paid = list.getAdapter().getView(3, null, list);
		assertEquals("25.0元领取", text(paid, R.id.btn_getmoney));
		paid.findViewById(R.id.btn_getmoney).performClick();
		// The first payment is cancelled: the app shows the cancel toast and no card of product
		// 302 reaches the account.
		AppFlow.await(() -> "操作已经取消。".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(card(302));

		// Only the next order is paid, so the same button view is clicked again to buy.
		PayTask.payNextOrder(); // the person at the cashier pays this time
		paid.findViewById(R.id.btn_getmoney).performClick();
		assertEquals(HomeActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
		assertEquals(card(302), DataCache.getCurrentCard().getList().get(0).getCardID());
	}

	/** A new account's home; its activities help card (there once the activities are known, task 66) opens the list. */
	private static ActivitiesActivity activities() {
		HomeActivity home = AppFlow.home(newAccount(), "abc123");
		// Task 66 runs with an empty argument array; the wait below needs exactly two activities
		// in DataCache before the help card can lead to them.
		HttpRequest<?> request = HttpTaskFactory.getInstance().createTask(66);
		request.setData(new String[0]);
		HttpTaskFactory.execute(request);
		AppFlow.await(() -> DataCache.getActivitiesList().getList() != null && DataCache.getActivitiesList().getList().size() == 2);
		// Without the saved first-launch cards, tapHelpCard would have no activities card to tap.
		HomeHelpCardManager.getInstance().initFirstLaunch(); // the help cards a first launch saves
		AppFlow.tapHelpCard(home, HomeHelpCardItem.HomeHelpCardItem_Activities);
		ActivitiesActivity screen = AppFlow.follow(ActivitiesActivity.class);
		ListView list = screen.findViewById(R.id.list_view);
		// The count of 4 is the two activities plus two rows that are not activities.
		AppFlow.await(() -> list.getAdapter().getCount() == 2 + 2);
		return screen;
	}

	/** Activity 1's detail (entry 71 free, 72 for 25.00), opened from its row in the list. */
	private static ActivitiesDetailActivity detail() {
		ActivitiesActivity screen = activities();
		ListView list = screen.findViewById(R.id.list_view);
		// The receive button of row 1 opens that activity's detail.
		list.getAdapter().getView(1, null, list).findViewById(R.id.btn_get).performClick();
		ActivitiesDetailActivity detail = AppFlow.follow(ActivitiesDetailActivity.class);
		ListView rows = detail.findViewById(R.id.activities_detail_listview);
		// The detail shows its two card rows (positions 2 and 3) after two leading rows, so 4
		// means both cards have arrived.
		AppFlow.await(() -> rows.getAdapter().getCount() == 2 + 2);
		return detail;
	}

	/**
	 * Scans only the children the list has laid out and skips rows whose tag is not an
	 * ActivityViewHolder; it returns null when no such row shows the name.
	 */
	private static View row(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i);
			if (v.getTag() instanceof ActivityViewHolder && name.equals(text(v, R.id.name_tv))) {
				return v;
			}
		}
		return null;
	}

	/** The id of the logged-in customer's card of product on the server, null when there is none. */
	private static String card(int product) throws Exception {
		// A card matches only when both its product and its owner match the logged-in user; the
		// first match wins.
		JSONArray cards = AppFlow.state().getJSONArray("cards");
		for (int i = 0; i < cards.length(); i++) {
			if (cards.getJSONObject(i).optInt("product") == product
					&& DataCache.getCurrentUser().getId().equals(cards.getJSONObject(i).optString("owner"))) {
				return cards.getJSONObject(i).getString("id");
			}
		}
		return null;
	}

	private static String text(View parent, int id) {
		// A null parent gives null instead of throwing, so row() results can be passed straight
		// in.
		return parent == null ? null : ((TextView) parent.findViewById(id)).getText().toString();
	}
}
