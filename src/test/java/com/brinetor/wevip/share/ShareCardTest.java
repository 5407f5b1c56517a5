/*
 * Tests sharing a card with a phone contact: from the send screen's share panel, and from the
 * share row of the home screen's detail panel, plus the contact picker's search and letter jumps.
 * Each test installs contacts with TestContacts and logs in through AppFlow. It then builds each
 * screen under Robolectric from the intent the previous screen started, and passes activity
 * results back with receiveResult. The click helper waits until a matching row exists before
 * clicking it, rowsText collects the text of every row an adapter makes, and server() reads
 * records from the server's JSON state.
 */
package com.brinetor.wevip.share;

import static com.brinetor.testsupport.AppFlow.await;
import static com.brinetor.testsupport.AppFlow.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.info.SortContactInfo;
import com.brinetor.http.request.CardUtils;
import com.brinetor.testsupport.AppFlow;
import com.brinetor.testsupport.TestContacts;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.main.HomeActivity;
import com.brinetor.wevip.send.SendCardFriendLayout;
import com.brinetor.wevip.send.SendOrShareActivity;
import com.brinetor.wevip.setting.ShareHistoryActivity;
import com.brinetor.wevip.wxapi.WXEntryActivity;
import com.brinetor.widget.WordsSideBar;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareCardTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own friend number, and share
	 * records from other tests cannot match it.
	 */
	private final String friend = AppFlow.newPhone();

	@Test
	public void sharesMemberCardWithContactAndSeesItInTheShareHistory() throws Exception {
		// in the phone's sort_key order, more than the list shows at once
		List<String> book = new ArrayList<>(List.of("李四", "13900000012", "王小明", "13900000013", "赵六", friend));
		// Adds nine more contacts, each number built from book.size() before it is added: the size
		// starts at 6 and grows by 2, giving 13900001006, 13900001008 and so on up to 13900001022,
		// for fifteen contacts in all.
		for (char c : "一二三四五六七八九".toCharArray()) {
			book.addAll(List.of("赵" + c, "1390000" + (1000 + book.size())));
		}
		// The names and phone numbers are given in alternating pairs.
		TestContacts.install(book.toArray(new String[0]));
		// currentCard is cleared so the wait below depends on this log-in's card load.
		DataCache.currentCard = null;
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, AppFlow.logIn("13800000001", "abc123", false)).setup().get();
		await(() -> DataCache.currentCard != null);
		AppFlow.clickText(home, R.string.home_title_send);
		AppFlow.follow(SendOrShareActivity.class).findViewById(R.id.share_btn).performClick();
		ShareCardActivity share = AppFlow.follow(ShareCardActivity.class);
		// Picks the first card with user-card type 0 and no from-user id.
		click(share.findViewById(R.id.list_view), position -> {
			InsertCardInfo card = ((ShareCardAdapter) ((ListView) share.findViewById(R.id.list_view)).getAdapter()).getCards().get(position);
			return card.getUserCardType() == 0 && card.getFromUserID() == null;
		});
		SendCardFriendLayout panel = share.sendCardLayout;
		View friendRow = panel.findViewById(R.id.send_friend_layout);
		// The panel slides in; it is only clicked after its animation has ended and the row can be
		// seen.
		play(() -> !panel.animating && friendRow.isShown());
		friendRow.performClick();
		play(() -> panel.contactLayout != null && !panel.animating);
		ListView contacts = panel.contactLayout.findViewById(R.id.list_view);
		// the letter bar lands on the first contact of the touched letter
		await(() -> contacts.getCount() - contacts.getHeaderViewsCount() - contacts.getFooterViewsCount() == book.size() / 2);
		View letters = panel.contactLayout.findViewById(R.id.sidrbar);
		for (String letter : new String[] { "W", "L" }) {
			// The touch goes to the middle of the letter's slot, y = (index + 0.5) × height /
			// count. If the bar had 27 letters and were 540 px tall, index 2 would map to y = 50.
			float y = (Arrays.asList(WordsSideBar.letters).indexOf(letter) + 0.5f) * letters.getHeight() / WordsSideBar.letters.length;
			letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
			// Running the main looper applies the scroll that the touch posted before the first
			// visible row is read.
			ShadowLooper.idleMainLooper();
			assertEquals(letter, ((SortContactInfo) contacts.getItemAtPosition(contacts.getFirstVisiblePosition())).getSortLetters());
		}
		// Only SortContactInfo items are tested, so rows of any other kind are skipped.
		click(contacts, position -> contacts.getAdapter().getItem(position) instanceof SortContactInfo
				&& friend.equals(((SortContactInfo) contacts.getAdapter().getItem(position)).getPhone()));
		View send = panel.findViewById(R.id.btn_promptly_send);
		play(() -> !panel.animating && send.isShown());
		send.performClick();
		Intent[] sms = new Intent[1];
		// getNextStartedActivity takes each started intent off the queue, so the loop skips other
		// starts until it reaches the SMS intent.
		await(() -> (sms[0] = shadowOf(share).getNextStartedActivity()) != null && Intent.ACTION_SENDTO.equals(sms[0].getAction()));
		assertEquals("smsto:" + friend, sms[0].getDataString());
		// The share to the friend's number has reached the server.
		assertTrue(AppFlow.state().toString().contains("\"phone\":\"" + friend + "\""));
		// WeChat answers that the share there was cancelled: the panel's receiver offers the SMS again
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra(IWXAPI.ERR_CODE, -2)).setup();
		await(() -> (sms[0] = shadowOf(share).getNextStartedActivity()) != null && Intent.ACTION_SENDTO.equals(sms[0].getAction()));

		ShareHistoryActivity history = Robolectric.buildActivity(ShareHistoryActivity.class).setup().get();
		// The history row reads share_to filled in with the me text and the contact's name.
		String shared = history.getString(R.string.share_to, history.getString(R.string.me), "赵六");
		await(() -> rowsText(history.findViewById(R.id.list_view)).contains(shared));
		// The record also shows that the friend has not received the card.
		assertTrue(rowsText(history.findViewById(R.id.list_view)).contains("Not received yet"));
		// a second visit shows the cached records before the server answers
		ShareHistoryActivity again = Robolectric.buildActivity(ShareHistoryActivity.class).setup().get();
		assertTrue(rowsText(again.findViewById(R.id.list_view)).contains(shared));
	}

	@Test
	public void sharesCardFromTheHomeShareRowAfterAskingTheSharersName() throws Exception {
		TestContacts.install("钱七", friend);
		String me = AppFlow.newMemberWithCard();
		HomeActivity home = AppFlow.homeDetail(me, "abc123", null);
		// The first valid card is the one whose shares the test checks on the server at the end.
		InsertCardInfo card = CardUtils.getValidCards().get(0);
		// the share entry row of the home's detail panel
		ListView shares = home.findViewById(R.id.detail_share_list);
		// findViewWithTag compares with equals, so the boxed Integer 0 finds the view tagged 0 in
		// the first row.
		shares.getAdapter().getView(0, null, shares).findViewWithTag(0).performClick();
		// The contact picker is started for a result; the test builds it from that intent and
		// passes its result back to the home screen.
		ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		ShareContactActivity picker = Robolectric.buildActivity(ShareContactActivity.class, pick.intent).setup().get();
		click(picker.listView, position -> friend.equals(picker.contactAdapter.contacts.get(position).getPhone()));
		shadowOf(home).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// After the pick, the home screen starts the append screen, which is built from that
		// intent.
		ShareAppendMainActivity append = Robolectric.buildActivity(ShareAppendMainActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();

		append.findViewById(R.id.share_content).performClick();
		ShadowActivity.IntentForResult edit = shadowOf(append).getNextStartedActivityForResult();
		ShareEditMsgActivity editor = Robolectric.buildActivity(ShareEditMsgActivity.class, edit.intent).setup().get();
		editor.messageEdit.setText("生日快乐");
		// Pressing back on the editor sets the typed message as its result, and the append screen
		// then shows it.
		editor.onBackPressed();
		shadowOf(append).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		assertEquals("生日快乐", append.contentView.getText().toString());

		// Sending first asks for the sharer's name in a popup, and btn_correct confirms it.
		append.findViewById(R.id.sure_send).performClick();
		PopupWindow askName = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) askName.getContentView().findViewById(R.id.input_content)).setText("孙八");
		askName.getContentView().findViewById(R.id.btn_correct).performClick();
		Intent[] next = new Intent[1];
		// Started intents are taken off the queue until one opens HomeActivity, skipping any that
		// have no component.
		play(() -> (next[0] = shadowOf(append).getNextStartedActivity()) != null && next[0].getComponent() != null
				&& HomeActivity.class.getName().equals(next[0].getComponent().getClassName()));

		// The name typed in the popup is saved to the account's record.
		await(() -> "孙八".equals(server("customers", "phone", me).optString("name")));
		JSONObject shared = server("cards", "id", card.getCardID());
		// The card's first share goes to the friend's phone, and the card's owner is the sharing
		// account's id.
		assertEquals(friend, shared.getJSONArray("shares").getJSONObject(0).getString("phone"));
		assertEquals(server("customers", "phone", me).get("id"), shared.get("owner"));
	}

	@Test
	public void contactsFilterByNameOrPinyinAndJumpByLetter() throws Exception {
		// Four contacts, one of them the logged-in account's own number.
		TestContacts.install("李雷", "13900000012", "王五", "13900000013", "张三丰", "13900000011", "我", "13800000001");
		AppFlow.logIn("13800000001", "abc123", false);
		ShareContactActivity picker = Robolectric.buildActivity(ShareContactActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShareContactActivity.class)).setup().get();
		assertEquals(4, picker.listView.getAdapter().getCount());

		// "zs" matches 张三丰 by the initials of its pinyin, and 王 matches by name.
		picker.searchEdit.setText("zs");
		assertEquals(1, picker.contactAdapter.getCount());
		assertEquals("张三丰", picker.contactAdapter.contacts.get(0).getName());
		picker.searchEdit.setText("王");
		assertEquals("王五", picker.contactAdapter.contacts.get(0).getName());
		// Cancelling the search brings back all four contacts.
		picker.findViewById(R.id.cancel_search_btn).performClick();
		assertEquals(4, picker.contactAdapter.getCount());

		// getPositionForSection gives the first row of letter W, and that row shows W as its
		// catalog header.
		int w = picker.contactAdapter.getPositionForSection('W');
		assertEquals("W", ((TextView) picker.contactAdapter.getView(w, null, picker.listView).findViewById(R.id.catalog)).getText().toString());
		// The letter listener moves the list's selection to that same row.
		new ShareContactLetterListener(picker).onMessage("W");
		assertEquals(w, picker.listView.getSelectedItemPosition());

		click(picker.listView, position -> "13800000001".equals(picker.contactAdapter.contacts.get(position).getPhone()));
		// Choosing the account's own number is refused with a toast.
		assertEquals(picker.getString(R.string.notSelectedYourself), ShadowToast.getTextOfLatestToast());
		picker.findViewById(R.id.add_contact_btn).performClick();
		// The add button starts the system's contact insert screen.
		assertEquals(Intent.ACTION_INSERT, shadowOf(picker).getNextStartedActivity().getAction());
	}

	private static void click(ListView list, Predicate<Integer> wanted) {
		// The one-slot array carries the matching index out of the lambda; await polls until a row
		// matches.
		int[] found = { -1 };
		await(() -> {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (wanted.test(i)) {
					found[0] = i;
					return true;
				}
			}
			return false;
		});
		// The click is made with a null view, using the index as both position and id.
		list.performItemClick(null, found[0], found[0]);
	}

	/** The texts of all rows the list's adapter makes. */
	private static String rowsText(ListView list) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are made fresh through getView with no convertView, so rows that are off screen
			// are included as well.
			texts(list.getAdapter().getView(i, null, list), text);
		}
		return text.toString();
	}

	private static void texts(View view, StringBuilder out) {
		// Goes depth-first and writes each TextView's text followed by a newline.
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('\n');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** The record of that kind on the stand-in server whose key holds value. */
	private static JSONObject server(String kind, String key, String value) {
		JSONArray array;
		try {
			// JSON errors, such as a missing kind, become AssertionErrors so the test fails.
			array = AppFlow.state().getJSONArray(kind);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		for (int i = 0; i < array.length(); i++) {
			// Returns the first record whose field under key, read as a string, equals value.
			if (value.equals(array.optJSONObject(i).optString(key))) {
				return array.optJSONObject(i);
			}
		}
		// A missing record fails the test and names the key and value it looked for.
		throw new AssertionError(key + " " + value + " not on the server");
	}
}
