package com.brinetor.wevip.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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
import com.brinetor.testsupport.TestContacts;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.share.ShareCardActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendCardTest {
	private static final String FRIEND = "13900000009"; // no account yet

	@Before
	public void contacts() {
		sms = null;
		TestContacts.install("王五", FRIEND, "李四", "13800000002");
	}

	@Test
	public void givesHeldCardToContactAndItLeavesTheGiver() throws Exception {
		InsertCardInfo card = loginWithCard("13800000001", "abc123", false);
		Intent sms = giveThroughFriendScreen(card, FRIEND, "Happy birthday!");
		assertEquals("smsto:" + FRIEND, sms.getDataString());
		assertEquals("Happy birthday!", sms.getStringExtra("sms_body"));
		assertFalse(serverCardIds().contains("\"" + card.getCardID() + "\""));
	}

	@Test
	public void giftToPhoneAlreadyHoldingTheCardIsRefused() throws Exception {
		InsertCardInfo card = loginWithCard("13800000001", "abc123", true);
		assertEquals(null, giveThroughFriendScreen(card, "13800000002", null));
		assertEquals("已经送给过此人，请重新选择", ShadowToast.getTextOfLatestToast());
		assertTrue(serverCardIds().contains("\"" + card.getCardID() + "\""));
	}

	@Test
	public void buysCompanyCardForFriendAndPays() throws Exception {
		login("13800000001", "abc123");
		SendCardTabActivity_N.launchTab(RuntimeEnvironment.getApplication(), 1);
		SendCardTabActivity_N tab = (SendCardTabActivity_N) start(next());
		ListView store = tab.findViewById(R.id.storeListview);
		click(store, item -> item instanceof CardCompanyInfo && "味道餐厅".equals(((CardCompanyInfo) item).getCompanyName()));
		SendCardFriendLayout panel = tab.sendCardLayout;
		waitFor("panel", () -> !panel.animating && panel.selectPeopleLayout.isShown());
		panel.selectPeopleLayout.performClick();
		waitFor("contacts", () -> panel.contactLayout != null && !panel.animating);
		click(panel.contactLayout.contactListView, item -> item instanceof SortContactInfo && FRIEND.equals(((SortContactInfo) item).getPhone()));
		waitFor("card selector", () -> panel.selectorLayout != null && !panel.animating);
		click(panel.selectorLayout.listView, item -> item instanceof CompanyCardInfo && "味道礼品卡".equals(((CompanyCardInfo) item).getCardName()));
		waitFor("send button", () -> panel.selectorLayout == null && !panel.animating && panel.promptlySendButton.isShown());
		panel.promptlySendButton.performClick();

		ShadowActivity.IntentForResult payIntent = shadowOf(tab).getNextStartedActivityForResult();
		SendCardPayActivity pay = (SendCardPayActivity) start(payIntent.intent);
		CompanyCardInfo bought = (CompanyCardInfo) payIntent.intent.getSerializableExtra(AppConstants.keyCompanyCard);
		float discounted = Float.parseFloat(bought.getMoney()) * Float.parseFloat(bought.getGiftDiscount()) / 10;
		assertEquals("￥" + String.format("%.2f", discounted), ((TextView) pay.findViewById(R.id.card_pay_money)).getText().toString());

		PayTask.payNextOrder();
		pay.findViewById(R.id.btn_pay).performClick();
		waitFor("paid order", pay::isFinishing);
		assertEquals(401, shadowOf(pay).getResultCode());
		InsertCardInfo card = (InsertCardInfo) shadowOf(pay).getResultIntent().getSerializableExtra(AppConstants.keyPaySuccessCard);
		shadowOf(tab).receiveResult(payIntent.intent, 401, shadowOf(pay).getResultIntent());
		Intent sms = waitForSms(tab);
		assertEquals("smsto:" + FRIEND, sms.getDataString());
		assertFalse(serverCardIds().contains("\"" + card.getCardID() + "\""));
	}

	@Test
	public void purchaseStaysUnpaidWhenNotPaid() throws Exception {
		login("13800000001", "abc123");
		SendCardPayActivity pay = payScreen(3, "咖啡兑换卡");
		pay.findViewById(R.id.btn_pay).performClick();
		waitFor("cashier answer", () -> "操作已经取消。".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
		assertEquals("9", api("/account/findSubscriber", "order_no", pay.orderNo).getString("code"));
	}

	@Test
	public void buysCompanyCardThroughSelectorAndDetailScreens() throws Exception {
		login("13800000001", "abc123");
		HttpRequest<?> companies = HttpTaskFactory.getInstance().createTask(5);
		companies.setData("0", "1", "");
		HttpTaskFactory.execute(companies);
		waitFor("companies", () -> company("茶语咖啡") != null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendCardFriendActivity.class);
		intent.putExtra(AppConstants.keyCompanyInfo, company("茶语咖啡"));
		intent.putExtra(AppConstants.keySign, "1");
		SendCardFriendActivity friend = (SendCardFriendActivity) start(intent);
		pickContact(friend, R.id.select_people_layout, FRIEND);

		friend.findViewById(R.id.card_info_layout).performClick();
		ShadowActivity.IntentForResult pickCard = shadowOf(friend).getNextStartedActivityForResult();
		SendCardSelectorActivity selector = (SendCardSelectorActivity) start(pickCard.intent);
		ListView cards = selector.findViewById(R.id.send_card_list_view);
		click(cards, item -> item instanceof CompanyCardInfo && "茶语礼品卡".equals(((CompanyCardInfo) item).getCardName()));
		waitFor("price steps", () -> selector.selectedPriceIndex >= 0);
		waitFor("price row", () -> cards.getChildAt(selector.selectedIndex - cards.getFirstVisiblePosition()) != null);
		cards.getChildAt(selector.selectedIndex - cards.getFirstVisiblePosition()).findViewById(R.id.txt_price).performClick();
		assertEquals(201, shadowOf(selector).getResultCode());
		shadowOf(friend).receiveResult(pickCard.intent, 201, shadowOf(selector).getResultIntent());

		friend.findViewById(R.id.btn_promptly_send).performClick();
		ShadowActivity.IntentForResult payIntent = shadowOf(friend).getNextStartedActivityForResult();
		SendCardDetailActivity detail = (SendCardDetailActivity) start(payIntent.intent);
		PayTask.payNextOrder();
		detail.findViewById(R.id.btn_pay).performClick();
		waitFor("paid order", detail::isFinishing);
		assertEquals(401, shadowOf(detail).getResultCode());
		shadowOf(friend).receiveResult(payIntent.intent, 401, shadowOf(detail).getResultIntent());
		assertEquals("smsto:" + FRIEND, waitForSms(friend).getDataString());
	}

	@Test
	public void returnGiftGoesToTheGiverOnly() throws Exception {
		login("13800000001", "abc123");
		SendCardPayActivity pay = payScreen(3, "咖啡兑换卡");
		PayTask.payNextOrder();
		pay.findViewById(R.id.btn_pay).performClick();
		waitFor("paid order", pay::isFinishing);
		InsertCardInfo gift = (InsertCardInfo) shadowOf(pay).getResultIntent().getSerializableExtra(AppConstants.keyPaySuccessCard);
		giveThroughFriendScreen(gift, "13800000002", null);
		login("13800000002", "abc456");
		InsertCardInfo received = null;
		for (InsertCardInfo card : CardUtils.getValidCards()) {
			if (card.getFromUserID() != null) {
				received = card;
			}
		}
		assertTrue("李四 holds the gift from 张三", received != null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMainActivity_N.class);
		intent.putExtra(AppConstants.keyIsReturnCard, true);
		intent.putExtra(AppConstants.keyOtherPeopleGiveCard, received);
		Activity main = start(intent);
		clickText(main.getWindow().getDecorView(), main.getString(R.string.send_buy_new));
		SendCardTabActivity_N tab = (SendCardTabActivity_N) start(next());
		click(tab.findViewById(R.id.cardListview), item -> item instanceof InsertCardInfo);
		SendCardFriendLayout panel = tab.sendCardLayout;
		waitFor("return panel", () -> !panel.animating && panel.promptlySendButton.isShown());
		assertEquals(received.getFromUser(), panel.txtSendFriendText.getText().toString());
		panel.sendFriendLayout.performClick();
		assertEquals(null, panel.contactLayout);
		panel.promptlySendButton.performClick();
		// the seeded giver already holds the tea-house gift card 李四 gives back, so the check on the giver's phone refuses it
		waitFor("answer for the giver's phone", () -> "已经送给过此人，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void sendOrShareOpensTheStoreTabOrTheShareScreen() {
		SendOrShareActivity choose = Robolectric.buildActivity(SendOrShareActivity.class).setup().get();
		choose.findViewById(R.id.send_btn).performClick();
		Intent send = shadowOf(choose).getNextStartedActivity();
		assertEquals(SendCardTabActivity_N.class.getName(), send.getComponent().getClassName());
		assertEquals(1, send.getIntExtra(AppConstants.EXTRA_TAB_INDEX, -1));
		choose.findViewById(R.id.share_btn).performClick();
		assertEquals(ShareCardActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
	}

	/** Job 1's screen: pick the contact in ShareContactActivity, optionally edit the message, then send. Returns the SMS intent, or null when refused. */
	private Intent giveThroughFriendScreen(InsertCardInfo card, String phone, String message) throws Exception {
		SendCardFriendActivity.start(RuntimeEnvironment.getApplication(), card, "2");
		SendCardFriendActivity friend = (SendCardFriendActivity) start(next());
		pickContact(friend, R.id.send_friend_layout, phone);
		if (message != null) {
			friend.findViewById(R.id.card_message_layout).performClick();
			ShadowActivity.IntentForResult edit = shadowOf(friend).getNextStartedActivityForResult();
			com.brinetor.wevip.share.ShareEditMsgActivity editor = (com.brinetor.wevip.share.ShareEditMsgActivity) start(edit.intent);
			editor.messageEdit.setText(message);
			editor.messageEdit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
			shadowOf(friend).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		}
		friend.findViewById(R.id.btn_promptly_send).performClick();
		String refused = "已经送给过此人，请重新选择";
		waitFor("send answer", () -> refused.equals(ShadowToast.getTextOfLatestToast()) || peekSms(friend) != null
				|| friend.closeCardLetterView.isShown());
		return peekSms(friend);
	}


	/** The pay screen for a card of that company, as the panel opens it. */
	private static SendCardPayActivity payScreen(int companyId, String cardName) {
		CardCompanyInfo company = new CardCompanyInfo();
		company.setCompanyId(companyId);
		HttpRequest<?> cards = HttpTaskFactory.getInstance().createTask(56);
		((com.brinetor.http.request.GetCompanyCardsRequest) cards).setCompanyInfo(company);
		cards.setData("0", String.valueOf(companyId));
		HttpTaskFactory.execute(cards);
		CompanyCardInfo[] card = new CompanyCardInfo[1];
		waitFor("company cards", () -> {
			if (DataCache.getCompanyCards(String.valueOf(companyId)) != null) {
				for (CompanyCardInfo c : DataCache.getCompanyCards(String.valueOf(companyId)).getList()) {
					if (cardName.equals(c.getCardName())) {
						card[0] = c;
					}
				}
			}
			return card[0] != null;
		});
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendCardPayActivity.class);
		intent.putExtra(AppConstants.keyCompanyCard, card[0]);
		intent.putExtra(AppConstants.keyCardBuyPriceId, "0");
		return (SendCardPayActivity) start(intent);
	}

	/** Opens ShareContactActivity from the given row, picks the contact with that phone, and hands the result back. */
	private static void pickContact(Activity friend, int row, String phone) {
		friend.findViewById(row).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(friend).getNextStartedActivityForResult();
		Activity contacts = start(pick.intent);
		ListView list = contacts.findViewById(R.id.list_view);
		click(list, item -> item instanceof SortContactInfo && phone.equals(((SortContactInfo) item).getPhone()));
		waitFor("picked contact", contacts::isFinishing);
		shadowOf(friend).receiveResult(pick.intent, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
	}

	/** Clicks the view showing that text (a button the code does not look up by id). */
	private static boolean clickText(android.view.View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view.performClick();
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (clickText(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static CardCompanyInfo company(String name) {
		if (DataCache.getCardCompanies() == null) {
			return null;
		}
		for (CardCompanyInfo company : DataCache.getCardCompanies().getList()) {
			if (name.equals(company.getCompanyName())) {
				return company;
			}
		}
		return null;
	}

	private static Intent sms;

	/** The SMS composer the app started, if it did (other started screens are passed over). */
	private static Intent peekSms(Activity activity) {
		for (Intent started; sms == null && (started = shadowOf(activity).getNextStartedActivity()) != null;) {
			if (Intent.ACTION_SENDTO.equals(started.getAction())) {
				sms = started;
			}
		}
		return sms;
	}

	private static Intent waitForSms(Activity activity) {
		waitFor("SMS composer", () -> peekSms(activity) != null);
		return peekSms(activity);
	}

	private static void login(String phone, String pass) {
		HttpRequest<?> login = HttpTaskFactory.getInstance().createTask(3);
		login.setData(phone, pass, "robolectric");
		HttpTaskFactory.execute(login);
		waitFor("log-in", () -> DataCache.getCurrentUser() != null && phone.equals(DataCache.getCurrentUser().getPhone()));
		HttpRequest<?> cards = HttpTaskFactory.getInstance().createTask(11);
		cards.setData("0");
		HttpTaskFactory.execute(cards);
		waitFor("cards", () -> !CardUtils.getValidCards().isEmpty());
	}

	/** Logs in and picks a giveable card: of the tea-house gift card product (held by 李四 too) or of another. */
	private static InsertCardInfo loginWithCard(String phone, String pass, boolean teaGiftCard) {
		login(phone, pass);
		for (InsertCardInfo card : CardUtils.getGiveableCards()) {
			if ("茶语礼品卡".equals(card.getCardName()) == teaGiftCard) {
				return card;
			}
		}
		fail("no giveable card in the seed");
		return null;
	}

	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static void click(ListView list, java.util.function.Predicate<Object> wanted) {
		waitFor("list item", () -> position(list, wanted) >= 0);
		int position = position(list, wanted);
		list.performItemClick(null, position, position);
	}

	private static int position(ListView list, java.util.function.Predicate<Object> wanted) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (wanted.test(adapter.getItem(i))) {
				return i;
			}
		}
		return -1;
	}

	static void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The current customer's cards as the stand-in server holds them (the JSON text of getCards). */
	private static String serverCardIds() throws Exception {
		JSONObject reply = api("/card/getCards", "removed", "0");
		JSONArray data = reply.optJSONArray("data");
		StringBuilder ids = new StringBuilder();
		for (int i = 0; data != null && i < data.length(); i++) {
			ids.append('"').append(data.getJSONObject(i).optString("id")).append("\" ");
		}
		return ids.toString();
	}

	private static JSONObject api(String tag, String... keyValues) throws Exception {
		StringBuilder form = new StringBuilder("token=" + DataCache.getCurrentUser().getToken() + "&usercode=" + DataCache.getCurrentUser().getId());
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			form.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL("https://test.memberapi.example/VipApi" + tag).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(form.toString().getBytes("UTF-8"));
		}
		try (InputStream in = conn.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
		}
	}
}
