/*
 * Drives the message screen opened from the home title for the seeded account 13800000001. The
 * @Before logs in, waits until the current card and at least six unread messages are cached, then
 * follows the click to RemindSendTabActivity. One test walks the deal, share and system tabs
 * through the one list view: month captions, read marking on tap, the detail screens started, and
 * deletion after a confirm popup. The other opens a reservation message into ReserveActivity,
 * whose stores are grouped under a city caption. row and text find adapter rows by their message
 * content or title.
 */
package com.brinetor.wevip.send;

import static com.brinetor.testsupport.AppFlow.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brinetor.http.info.UnReadMessage;
import com.brinetor.testsupport.AppFlow;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.card.ConsumeDetailActivity;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.main.HomeActivity;
import com.brinetor.wevip.main.reserve.ReserveActivity;
import com.brinetor.wevip.main.reserve.ReserveStore;
import com.brinetor.wevip.setting.ShareHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RemindSendTabTest {
	private RemindSendTabActivity remind;

	/** Logs in as the seeded 张三, fetches his cards and the messages the server holds for him, and opens the messages. */
	@Before
	public void openMessages() {
		// Cleared so that the wait below depends on this login's card fetch and not on a card left
		// by an earlier test.
		DataCache.currentCard = null;
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, AppFlow.logIn("13800000001", "abc123", false)).setup().get();
		// Six is the fewest messages the checks across the tabs rely on; a lower count could open
		// the screen before they have all arrived.
		await(() -> DataCache.currentCard != null && DataCache.getUnreadMessages() != null
				&& DataCache.getUnreadMessages().getList().size() >= 6);
		AppFlow.clickText(home, R.string.home_title_remind);
		remind = AppFlow.follow(RemindSendTabActivity.class);
	}

	@Test
	public void messagesAreListedByTabMarkedReadOnTapAndDeletedAfterConfirm() {
		// deal tab: the seeded consumption messages, newest month first, each under its month caption
		assertEquals("2024-03", remind.adapter.items.get(0).title);
		assertEquals("您在丝域美发港汇店消费55.50元，余额356.50元", remind.adapter.items.get(1).content);
		assertEquals("2024-02", remind.adapter.items.get(2).title);
		assertEquals(4, remind.adapter.items.size());
		ListView list = remind.findViewById(R.id.consume_list_view);
		// Row 1 is the first message; tapping it both marks the message read and starts
		// ConsumeDetailActivity.
		list.performItemClick(null, 1, 1);
		assertTrue(remind.adapter.items.get(1).message.isRead());
		Intent detail = shadowOf(remind).getNextStartedActivity();
		assertEquals(ConsumeDetailActivity.class.getName(), detail.getComponent().getClassName());

		// The tab buttons refill the same list view, so `list` stays valid and rows are found by
		// text through row().
		remind.findViewById(R.id.imgBtn_shareMsg).performClick();
		int shared = row("李四共享给您一张味道会员卡");
		list.performItemClick(null, shared, shared);
		Intent history = shadowOf(remind).getNextStartedActivity();
		assertEquals(ShareHistoryActivity.class.getName(), history.getComponent().getClassName());
		// The started history screen gets the whole message as a serializable extra, and the
		// shared card's id travels with it.
		assertEquals("5011", ((UnReadMessage) history.getSerializableExtra(AppConstants.keyUnReadMessage)).getCardID());

		remind.findViewById(R.id.imgBtn_systemMsg).performClick();
		int welcome = row("欢迎使用会员卡包，添加您的第一张会员卡吧");
		UnReadMessage message = remind.adapter.items.get(welcome).message;
		// The long-click listener is called directly with a row view the adapter builds; it shows
		// a confirm popup, taken as the application's latest popup window.
		list.getOnItemLongClickListener().onItemLongClick(list, remind.adapter.getView(welcome, null, list), welcome, welcome);
		PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		confirm.getContentView().findViewById(R.id.btn_ok).performClick();
		// After OK the row is gone from the shown tab and the message object is gone from
		// DataCache's full list as well.
		assertEquals(-1, row("欢迎使用会员卡包，添加您的第一张会员卡吧"));
		assertFalse(DataCache.getAllMessages().getList().contains(message));
	}

	@Test
	public void reservationMessageOpensTheErpStoresByCityAndThePickedStoresPage() {
		remind.findViewById(R.id.imgBtn_systemMsg).performClick();
		int reserve = row("您在丝域美发徐汇店的预约已确认");
		ListView list = remind.findViewById(R.id.consume_list_view);
		list.performItemClick(null, reserve, reserve);
		// The reservation message starts ReserveActivity for a result, and the store screen is
		// built from that exact intent.
		ShadowActivity.IntentForResult start = shadowOf(remind).getNextStartedActivityForResult();
		ReserveActivity stores = Robolectric.buildActivity(ReserveActivity.class, start.intent).setup().get();
		ListView storeList = stores.findViewById(R.id.list_view);
		// Adapter positions include the list's header rows, so top is the first data row. With one
		// header, top = 1 holds the city caption (上海市, 2 stores) and top + 2 holds the second row
		// under it.
		int top = storeList.getHeaderViewsCount();
		await(() -> storeList.getAdapter().getCount() >= top + 3);
		assertEquals(stores.getString(R.string.reserve_store_section_title, "上海市", 2), text(storeList, top));
		assertEquals("丝域美发港汇店", text(storeList, top + 2));

		storeList.performItemClick(null, top + 2, top + 2);
		// Picking a store sets it as the result extra and loads that store's page, whose URL
		// carries shop_id=12.
		assertEquals("丝域美发港汇店", ((ReserveStore) shadowOf(stores).getResultIntent()
				.getSerializableExtra(AppConstants.keyReserveStoreResult)).getName());
		assertTrue(shadowOf((android.webkit.WebView) stores.findViewById(R.id.web_view)).getLastLoadedUrl().contains("shop_id=12"));
	}

	/** The adapter row of the message with that text in the tab shown, or -1. */
	private int row(String text) {
		// A null item list, or no row with that exact content, gives -1.
		for (int i = 0; remind.adapter.items != null && i < remind.adapter.items.size(); i++) {
			if (text.equals(remind.adapter.items.get(i).content)) {
				return i;
			}
		}
		return -1;
	}

	/** The title of the row (a city caption or a store) the list's adapter makes at that position. */
	private static String text(ListView list, int position) {
		// getView is given no view to recycle, so it builds a fresh row whose title_label holds
		// the caption or store name.
		return ((android.widget.TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title_label)).getText().toString();
	}
}
