/*
 * Tests giving held cards and buying company cards for friends, from the home screen through the
 * contact picker, card selector and pay screens to the SMS composer, checked against the server's
 * card lists. Each screen is built by start from the intent the one before it started, and results
 * are handed back by hand with receiveResult. So every hop keeps one order: click, take the
 * started intent, build, act, return the result. The fields sms and backHome collect what the app
 * starts after a send. PayTask.payNextOrder is called before each pay click meant to succeed;
 * without it the payment is cancelled.
 */
package com.brinetor.wevip.send;

import static com.brinetor.testsupport.AppFlow.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.CardCompanyInfo;
import com.brinetor.http.info.CompanyCardInfo;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.info.SortContactInfo;
import com.brinetor.http.request.CardUtils;
import com.brinetor.http.request.GetCompanyCardsRequest;
import com.brinetor.testsupport.AppFlow;
import com.brinetor.testsupport.TestContacts;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.main.HomeActivity;
import com.brinetor.wevip.share.ShareCardActivity;
import com.brinetor.wevip.share.ShareEditMsgActivity;

import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Giving and buying cards for friends, and paying, from the home screen to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SendCardTest {
	/** A phone with no account: a new one for each test, so a gift to it is never refused. */
	private final String friendPhone = AppFlow.newPhone();
	/** A new member's phone, for the test that registers one. */
	private final String member = AppFlow.newPhone();
	/**
	 * The toast a refused gift shows; the refusal tests and giveFromHome wait for it.
	 */
	private static final String REFUSED = "已经送给过此人，请重新选择";
	/**
	 * Set by sms() to the first ACTION_SENDTO intent and then kept, so later calls return it
	 * without reading further started intents.
	 */
	private Intent sms;
	/**
	 * Set once any intent sms() reads targets HomeActivity, and never cleared within a test.
	 */
	private boolean backHome;

	@Before
	public void contacts() {
		// Pairs of name and phone: the fresh friendPhone, the seeded 李四 at 13800000002, and
		// member.
		TestContacts.install("王五", friendPhone, "李四", "13800000002", "小七", member);
		sms = null;
		backHome = false;
	}

	@Test
	public void givesHeldCardToContactAndItLeavesTheGiver() throws Exception {
		AppFlow.logIn("13800000001", "abc123", false);
		// A freshly bought card, so the giver holds a card nobody else holds yet.
		InsertCardInfo card = buyTeaGiftCard();
		Intent sms = giveFromHome(AppFlow.home("13800000001", "abc123"), card, friendPhone, "Happy birthday!");
		assertEquals("smsto:" + friendPhone, sms.getDataString());
		assertEquals("Happy birthday!", sms.getStringExtra("sms_body"));
		// serverCardIds pads every id with spaces, so " id " only matches a whole id; " 50 " is
		// not found in " 5003 ".
		assertFalse(serverCardIds().contains(" " + card.getCardID() + " "));
	}

	@Test
	public void giftToPhoneAlreadyHoldingTheCardIsRefused() throws Exception {
		HomeActivity home = AppFlow.home("13800000001", "abc123");
		InsertCardInfo card = CardUtils.findCardById("5003"); // a 茶语礼品卡, and 李四 holds one too
		// Null means no SMS was opened; the refusal toast below gives the reason.
		assertNull(giveFromHome(home, card, "13800000002", null));
		assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the send's progress dialog closes
		// A refused gift stays with the giver on the server.
		assertTrue(serverCardIds().contains(" " + card.getCardID() + " "));
	}

	@Test
	public void buysCompanyCardForFriendAndPays() throws Exception {
		AppFlow.register(member);
		AppFlow.home(member, "abc123").onSendOrShare(null);
		AppFlow.follow(SendOrShareActivity.class).findViewById(R.id.send_btn).performClick();
		SendCardTabActivity_N tab = AppFlow.follow(SendCardTabActivity_N.class);
		click(tab.findViewById(R.id.storeListview), item -> item instanceof CardCompanyInfo
				&& "味道餐厅".equals(((CardCompanyInfo) item).getCompanyName()));
		SendCardFriendLayout panel = tab.sendCardLayout;
		// Clicks wait until the panel's slide animation has ended and the row is shown.
		play(() -> !panel.animating && panel.selectPeopleLayout.isShown());
		panel.selectPeopleLayout.performClick();
		play(() -> panel.contactLayout != null && !panel.animating);
		click(panel.contactLayout.contactListView, contact(friendPhone));
		// with no card chosen yet, picking the friend opens the card selector
		play(() -> panel.selectorLayout != null && !panel.animating);
		click(panel.selectorLayout.listView, item -> item instanceof CompanyCardInfo
				&& "味道礼品卡".equals(((CompanyCardInfo) item).getCardName()));
		// The selector closes once a card is picked, and the send button then shows.
		play(() -> panel.selectorLayout == null && !panel.animating && panel.promptlySendButton.isShown());
		panel.promptlySendButton.performClick();

		ShadowActivity.IntentForResult payIntent = shadowOf(tab).getNextStartedActivityForResult();
		SendCardPayActivity pay = (SendCardPayActivity) start(payIntent.intent);
		CompanyCardInfo bought = (CompanyCardInfo) payIntent.intent.getSerializableExtra(AppConstants.keyCompanyCard);
		// The gift discount is in tenths; for example a money of 100 and a discount of 8 give 100
		// × 8 / 10 = 80, shown as "￥80.00".
		float discounted = Float.parseFloat(bought.getMoney()) * Float.parseFloat(bought.getGiftDiscount()) / 10;
		assertEquals("￥" + String.format("%.2f", discounted), ((TextView) pay.findViewById(R.id.card_pay_money)).getText().toString());
		// Lets the next order go through as paid; without it the pay click ends in the cancel
		// toast, as in the tests below.
		PayTask.payNextOrder();
		pay.findViewById(R.id.btn_pay).performClick();
		play(pay::isFinishing);
		// 401 is the result code the pay screen returns with a paid card.
		assertEquals(401, shadowOf(pay).getResultCode());
		InsertCardInfo card = (InsertCardInfo) shadowOf(pay).getResultIntent().getSerializableExtra(AppConstants.keyPaySuccessCard);
		// Hands the pay result to the tab as the system would when the pay screen finishes; the
		// send only goes on after this.
		shadowOf(tab).receiveResult(payIntent.intent, 401, shadowOf(pay).getResultIntent());
		// a member with no name is asked for one first (task 19), then the gift goes out
		answerNamePopup("赵六");
		play(() -> sms(tab) != null);
		assertEquals("赵六", DataCache.getCurrentUser().getName());
		assertEquals("smsto:" + friendPhone, sms.getDataString());
		// After the send, the bought card is no longer on the buyer's card list.
		assertFalse(serverCardIds().contains(" " + card.getCardID() + " "));
	}

	@Test
	public void declinedActivityDiscountIsLeftOutOfTheOrder() {
		AppFlow.register(member);
		SendCardPayActivity pay = payScreen("味道餐厅", "味道礼品卡");
		// With the activity discount the price is formatted with two decimals.
		assertEquals("￥80.00", AppFlow.text(pay, R.id.card_pay_money));
		pay.findViewById(R.id.btn_use_activity).performClick();
		// Declined, the full price is shown without decimals.
		assertEquals("￥100", AppFlow.text(pay, R.id.card_pay_money));
		pay.findViewById(R.id.btn_pay).performClick();
		play(() -> "操作已经取消。".equals(ShadowToast.getTextOfLatestToast()));
		// The order keeps the undiscounted amount, read from the private field amount, which is
		// formatted with two decimals.
		assertEquals("100.00", ReflectionHelpers.getField(pay, "amount"));
	}

	@Test
	public void purchaseStaysUnpaidWhenNotPaid() throws Exception {
		AppFlow.logIn("13800000001", "abc123", false);
		SendCardPayActivity pay = payScreen("茶语咖啡", "茶语礼品卡");
		// payNextOrder is not called, so this payment is cancelled.
		pay.findViewById(R.id.btn_pay).performClick();
		play(() -> "操作已经取消。".equals(ShadowToast.getTextOfLatestToast()));
		// A cancelled payment leaves the pay screen open.
		assertFalse(pay.isFinishing());
		// orderNo is the order the cancelled click created; the server is asked about it directly
		// under the logged-in customer.
		assertEquals("9", new JSONObject(api("/account/findSubscriber", "order_no", pay.orderNo)).getString("code"));
	}

	@Test
	public void buysCompanyCardThroughSelectorAndDetailScreens() throws Exception {
		AppFlow.logIn("13800000001", "abc123", false); // no screen of the first commit opens this path
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendCardFriendActivity.class);
		intent.putExtra(AppConstants.keyCompanyInfo, company("茶语咖啡"));
		intent.putExtra(AppConstants.keySign, "1");
		SendCardFriendActivity friend = (SendCardFriendActivity) start(intent);
		// This screen's contact row is select_people_layout, unlike the send_friend_layout row
		// giveFromHome uses.
		pickContact(friend, R.id.select_people_layout, friendPhone);

		friend.findViewById(R.id.card_info_layout).performClick();
		ShadowActivity.IntentForResult pickCard = shadowOf(friend).getNextStartedActivityForResult();
		SendCardSelectorActivity selector = (SendCardSelectorActivity) start(pickCard.intent);
		ListView cards = selector.findViewById(R.id.send_card_list_view);
		click(cards, item -> item instanceof CompanyCardInfo && "茶语礼品卡".equals(((CompanyCardInfo) item).getCardName()));
		// Waits until the selector has chosen a price step and the chosen row has been laid out,
		// so its price view can be clicked.
		play(() -> selector.selectedPriceIndex >= 0 && cards.getChildAt(selector.selectedIndex) != null);
		cards.getChildAt(selector.selectedIndex).findViewById(R.id.txt_price).performClick();
		// 201 is the selector's result code for a picked card and price.
		assertEquals(201, shadowOf(selector).getResultCode());
		shadowOf(friend).receiveResult(pickCard.intent, 201, shadowOf(selector).getResultIntent());

		friend.findViewById(R.id.btn_promptly_send).performClick();
		ShadowActivity.IntentForResult payIntent = shadowOf(friend).getNextStartedActivityForResult();
		SendCardDetailActivity detail = (SendCardDetailActivity) start(payIntent.intent);
		PayTask.payNextOrder();
		detail.findViewById(R.id.btn_pay).performClick();
		play(detail::isFinishing);
		assertEquals(401, shadowOf(detail).getResultCode());
		shadowOf(friend).receiveResult(payIntent.intent, 401, shadowOf(detail).getResultIntent());
		play(() -> sms(friend) != null);
		assertEquals("smsto:" + friendPhone, sms.getDataString());
	}

	@Test
	public void returnGiftGoesToTheGiverOnly() throws Exception {
		AppFlow.logIn("13800000001", "abc123", false);
		InsertCardInfo gift = buyTeaGiftCard();
		// member has no account yet, so the gift waits on the server for that phone.
		giveFromHome(AppFlow.home("13800000001", "abc123"), gift, member, null);
		AppFlow.register(member); // the new account takes the gift waiting for its phone
		// Gives the new member a paid card of their own besides the gift.
		buyTeaGiftCard();

		HomeActivity home = AppFlow.home(member, "abc123");
		InsertCardInfo received = null;
		// Keeps the last valid card whose giver id is set.
		for (InsertCardInfo card : CardUtils.getValidCards()) {
			if (card.getFromUserID() != null) {
				received = card;
			}
		}
		assertNotNull("the member holds the gift from 张三", received);
		home.onReturnCardClicked(received);
		Activity main = AppFlow.follow(SendMainActivity_N.class);
		AppFlow.clickText(main, R.string.send_exist_card); // the cards the member holds
		SendCardTabActivity_N tab = AppFlow.follow(SendCardTabActivity_N.class);
		click(tab.findViewById(R.id.cardListview), item -> item instanceof InsertCardInfo);
		SendCardFriendLayout panel = tab.sendCardLayout;
		play(() -> !panel.animating && panel.promptlySendButton.isShown());
		// Returning a gift fixes the friend to its giver, whose name is shown in the panel.
		assertEquals(received.getFromUser(), panel.txtSendFriendText.getText().toString());
		panel.sendFriendLayout.performClick();
		// Tapping the friend row opens no contact picker when the friend is fixed.
		assertNull(panel.contactLayout);
		panel.promptlySendButton.performClick();
		answerNamePopup("小七");
		// 张三 holds a 茶语礼品卡 like the one given back, so the check on the giver's phone refuses it
		play(() -> REFUSED.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void sendOrShareOpensTheStoreTabOrTheShareScreen() {
		AppFlow.home("13800000001", "abc123").onSendOrShare(null);
		SendOrShareActivity choose = AppFlow.follow(SendOrShareActivity.class);
		choose.findViewById(R.id.send_btn).performClick();
		Intent send = AppFlow.nextStarted();
		assertEquals(SendCardTabActivity_N.class.getName(), send.getComponent().getClassName());
		// The send button opens the tab screen on tab index 1, the store list.
		assertEquals(1, send.getIntExtra(AppConstants.EXTRA_TAB_INDEX, -1));
		start(send);
		SendCardTabActivity_N second = (SendCardTabActivity_N) start(send); // while the first still shows the store tab
		// The second instance still has the store list's adapter set up.
		assertNotNull(((ListView) second.findViewById(R.id.storeListview)).getAdapter());
		choose.findViewById(R.id.share_btn).performClick();
		assertEquals(ShareCardActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
	}

	/**
	 * The home's card panel opens SendCardFriendActivity; the contact is picked in ShareContactActivity, the
	 * message optionally edited, then sent. Returns the SMS composer's intent, or null when no SMS was opened (refused,
	 * or the closing letter led back home).
	 */
	private Intent giveFromHome(HomeActivity home, InsertCardInfo card, String phone, String message) {
		// Flipping a card on the home panel opens SendCardFriendActivity for that card.
		home.onCardFlipped(card);
		SendCardFriendActivity friend = AppFlow.follow(SendCardFriendActivity.class);
		pickContact(friend, R.id.send_friend_layout, phone);
		if (message != null) {
			friend.findViewById(R.id.card_message_layout).performClick();
			ShadowActivity.IntentForResult edit = shadowOf(friend).getNextStartedActivityForResult();
			ShareEditMsgActivity editor = (ShareEditMsgActivity) start(edit.intent);
			editor.messageEdit.setText(message);
			editor.messageEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
			// The editor's done action sets its result, which is handed back to the send screen.
			shadowOf(friend).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		}
		// getNextStartedActivity removes each intent it returns, so this empties what the picker
		// and editor hops started.
		while (shadowOf(friend).getNextStartedActivity() != null) {
			// only what the send starts counts
		}
		friend.findViewById(R.id.btn_promptly_send).performClick();
		// Waits for one of three ends: the refusal toast, an SMS composer, or a return home; only
		// the SMS case leaves sms set, so the others return null.
		play(() -> REFUSED.equals(ShadowToast.getTextOfLatestToast()) || sms(friend) != null || backHome);
		return sms;
	}

	/** Opens ShareContactActivity from that row, picks the contact with that phone, and hands the result back. */
	private static void pickContact(Activity friend, int row, String phone) {
		friend.findViewById(row).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(friend).getNextStartedActivityForResult();
		Activity contacts = start(pick.intent);
		click(contacts.findViewById(R.id.list_view), contact(phone));
		// The picker's result is only read once it is finishing, so the result code and intent are
		// set.
		play(contacts::isFinishing);
		shadowOf(friend).receiveResult(pick.intent, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
	}

	/** The pay screen for that card of that company, as the panel opens it (no price step chosen). */
	private static SendCardPayActivity payScreen(String companyName, String cardName) {
		CardCompanyInfo company = company(companyName);
		String id = String.valueOf(company.getCompanyId());
		// The request made for task 56 is cast so that it can carry the company the cards belong
		// to.
		HttpRequest<?> request = HttpTaskFactory.getInstance().createTask(56);
		((GetCompanyCardsRequest) request).setCompanyInfo(company);
		request.setData("0", id);
		HttpTaskFactory.execute(request);
		CompanyCardInfo[] card = new CompanyCardInfo[1];
		// Polls the cached cards for this company: a null list counts as empty until it arrives,
		// and the last card with that name wins. The one-element array lets the lambda store what
		// it finds.
		AppFlow.await(() -> {
			for (CompanyCardInfo c : DataCache.getCompanyCards(id) == null ? new java.util.ArrayList<CompanyCardInfo>()
					: DataCache.getCompanyCards(id).getList()) {
				if (cardName.equals(c.getCardName())) {
					card[0] = c;
				}
			}
			return card[0] != null;
		});
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendCardPayActivity.class);
		intent.putExtra(AppConstants.keyCompanyCard, card[0]);
		// Price id "0" stands for the case with no price step chosen.
		intent.putExtra(AppConstants.keyCardBuyPriceId, "0");
		return (SendCardPayActivity) start(intent);
	}

	/** The company of that name from the company list (task 5), as the store tab loads it. */
	private static CardCompanyInfo company(String name) {
		// Loads the company list the way the store tab does, then waits until the named company
		// appears in DataCache.
		HttpRequest<?> companies = HttpTaskFactory.getInstance().createTask(5);
		companies.setData("0", "1", "");
		HttpTaskFactory.execute(companies);
		CardCompanyInfo[] found = new CardCompanyInfo[1];
		AppFlow.await(() -> {
			for (CardCompanyInfo c : DataCache.getCardCompanies() == null ? new java.util.ArrayList<CardCompanyInfo>()
					: DataCache.getCardCompanies().getList()) {
				if (name.equals(c.getCompanyName())) {
					found[0] = c;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Buys a 茶语礼品卡 for the logged-in customer on the pay screen, paid; returns the new card. */
	private static InsertCardInfo buyTeaGiftCard() {
		SendCardPayActivity pay = payScreen("茶语咖啡", "茶语礼品卡");
		PayTask.payNextOrder();
		pay.findViewById(R.id.btn_pay).performClick();
		// A paid order finishes the pay screen with the bought card in its result.
		play(pay::isFinishing);
		assertEquals(401, shadowOf(pay).getResultCode());
		return (InsertCardInfo) shadowOf(pay).getResultIntent().getSerializableExtra(AppConstants.keyPaySuccessCard);
	}

	/** Types the name into the "fill in your name" popup and confirms it. */
	private static void answerNamePopup(String name) {
		// Waits until the name popup is the latest popup and showing, then fills input_content and
		// confirms with btn_correct.
		play(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		android.view.View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((android.widget.EditText) popup.findViewById(R.id.input_content)).setText(name);
		popup.findViewById(R.id.btn_correct).performClick();
	}

	/** The SMS composer the app started, if it did; notes a return to the home screen (after the letter) too. */
	private Intent sms(Activity activity) {
		// Stops as soon as an SMS intent is found, leaving any later intents queued. The SMS
		// intent has an action and may have no component, hence the null check before testing for
		// HomeActivity.
		for (Intent started; sms == null && (started = shadowOf(activity).getNextStartedActivity()) != null;) {
			if (Intent.ACTION_SENDTO.equals(started.getAction())) {
				sms = started;
			}
			backHome |= started.getComponent() != null && HomeActivity.class.getName().equals(started.getComponent().getClassName());
		}
		return sms;
	}

	private static Activity start(Intent intent) {
		try {
			// Builds the activity class named in the intent's component and runs setup on it; an
			// unknown class name fails the test as an AssertionError.
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static Predicate<Object> contact(String phone) {
		// Matches contact rows by exact phone; other item types in the list never match.
		return item -> item instanceof SortContactInfo && phone.equals(((SortContactInfo) item).getPhone());
	}

	/** Clicks the row whose item the test wants, once the list shows it. */
	private static void click(ListView list, Predicate<Object> wanted) {
		// Waits until the list shows a wanted row, then finds it again for the click; position is
		// the first match.
		play(() -> position(list, wanted) >= 0);
		int position = position(list, wanted);
		list.performItemClick(null, position, position);
	}

	private static int position(ListView list, Predicate<Object> wanted) {
		ListAdapter adapter = list.getAdapter();
		// A null adapter or no match gives -1.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (wanted.test(adapter.getItem(i))) {
				return i;
			}
		}
		return -1;
	}

	/** The ids of the logged-in customer's cards as the stand-in server holds them. */
	private static String serverCardIds() throws Exception {
		// The ids of the current customer's cards, each surrounded by spaces, for example " 5003
		// 5011 "; a missing data array gives " ".
		JSONArray data = new JSONObject(api("/card/getCards", "removed", "0")).optJSONArray("data");
		StringBuilder ids = new StringBuilder(" ");
		for (int i = 0; data != null && i < data.length(); i++) {
			ids.append(data.getJSONObject(i).optString("id")).append(' ');
		}
		return ids.toString();
	}

	/**
	 * Prefixes the path with /VipApi and sends the current user's token and usercode, so the call
	 * acts as the logged-in customer.
	 */
	private static String api(String tag, String name, String value) throws Exception {
		return AppFlow.call("/VipApi" + tag, "token", DataCache.getCurrentUser().getToken(), "usercode",
				DataCache.getCurrentUser().getId(), name, value);
	}
}
