/*
 * Drives the home screen of logged-in accounts. It covers the card and help-card rows, a card
 * flipping to its button face, the detail panel, and removing and restoring help cards. It also
 * covers the unread message bar, rating a deal from the popup, a received share shown as a letter,
 * and the full-screen card code drawn as QR and as barcode. Every test reaches home through
 * home(), which waits out earlier requests, resets the cached cards and help cards, logs in and
 * waits until the list holds the cards plus the help cards plus four rows. Server effects are
 * checked by polling the JSON state AppFlow.state() returns.
 */
package com.brinetor.wevip.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.HomeHelpCardItem;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.request.CardUtils;
import com.brinetor.testsupport.AppFlow;
import com.brinetor.util.AppConstants;
import com.brinetor.util.Md5Util;
import com.brinetor.wevip.R;
import com.brinetor.wevip.add.AddCardActivity;
import com.brinetor.wevip.card.CardInfoDetailActivity;
import com.brinetor.wevip.card.ConsumeDetailActivity;
import com.brinetor.wevip.card.SelectCommonStoreActivity;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.main.view.ConsumeCommentPopup;
import com.brinetor.wevip.share.ShareContactActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen after log-in: cards and help cards, a card's two faces, the detail panel, the message bar, a gift letter, rating. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void showsTheServersCardsAndTheHelpCards() throws Exception {
		HomeActivity home = home("13800000001", "abc123");
		List<InsertCardInfo> cards = DataCache.getCurrentCard().getList();
		// Both seeded card IDs must be in the cache, not just some cards.
		assertTrue(CardUtils.findCardById("5001") != null && CardUtils.findCardById("5006") != null);
		int helps = DataCache.getHomeHelpCards().getItemList().size();
		assertTrue(helps > 0);
		// spacer, the cards, the help cards, filler; plus the list's header and footer
		assertEquals(cards.size() + helps + 2 + 2, list(home).getAdapter().getCount());
		// Adapter position 0 is the list header and 1 the spacer, so 2 is the first card.
		View first = list(home).getAdapter().getView(2, null, list(home));
		// The row's image carries its picture URL as tag, which ties the row to the first card.
		assertEquals(cards.get(0).getPicUrl(), first.findViewById(R.id.card_image).getTag());
	}

	@Test
	public void aTappedCardTurnsToItsButtonsAndTheLeftOneUsesIt() throws Exception {
		HomeActivity home = homeOfNewMember();
		// Row 1 is the new member's first and only card.
		View face = flip(home, 1);
		assertEquals("丝域美发", text(face, R.id.bus_name));
		assertEquals(home.getString(R.string.Use_Card), text(face, R.id.home_detail_text_left));
		// The left button must open the full-screen card with the same card passed as a
		// serializable extra.
		face.findViewById(R.id.home_detail_btn_left).performClick();
		Intent next = AppFlow.nextStarted();
		assertEquals(CardFullScreenActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(DataCache.getCurrentCard().getList().get(0).getCardID(),
				((InsertCardInfo) next.getSerializableExtra(AppConstants.keyCardInfo)).getCardID());
	}

	@Test
	public void theRightButtonOpensTheDetailPanelAndBackClosesIt() throws Exception {
		HomeActivity home = homeOfNewMember();
		flip(home, 1).findViewById(R.id.home_detail_btn_right).performClick();
		View panel = home.findViewById(R.id.home_detail_view);
		AppFlow.play(() -> panel.getVisibility() == View.VISIBLE);
		assertEquals("丝域美发", text(panel, R.id.detail_company_name));
		assertEquals(home.getString(R.string.home_detail_select_store), text(panel, R.id.detail_store_row));
		panel.findViewById(R.id.detail_info_row).performClick();
		assertEquals(CardInfoDetailActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
		panel.findViewById(R.id.detail_store_row).performClick();
		Intent store = AppFlow.nextStarted();
		assertEquals(SelectCommonStoreActivity.class.getName(), store.getComponent().getClassName());
		// The detail panel must open the store screen with this flag set to true.
		assertTrue(store.getBooleanExtra(AppConstants.keyIsSelectCommonStore, false));
		ListView shares = panel.findViewById(R.id.detail_share_list);
		shares.getAdapter().getView(0, null, shares).findViewById(R.id.share_linear_layout).performClick();
		// The share row starts its screen for a result, so it is read from the for-result queue
		// instead of nextStarted.
		assertEquals(ShareContactActivity.class.getName(),
				shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// Back must close the panel instead of leaving, so the activity must not be finishing.
		home.onBackPressed();
		AppFlow.play(() -> panel.getVisibility() == View.GONE);
		assertFalse(home.isFinishing());
	}

	@Test
	public void helpCardsOpenTheirScreenAndAreRemovedAndRestored() throws Exception {
		HomeActivity home = home("13800000002", "abc456");
		int rows = list(home).getAdapter().getCount();
		int helps = DataCache.getHomeHelpCards().getItemList().size();
		// helpRow computes the list position of the add-card help card from the cached cards and
		// help items.
		int add = helpRow(home, HomeHelpCardItem.HomeHelpCardItem_AddCard);
		list(home).getAdapter().getView(add, null, list(home)).findViewById(R.id.help_card_btn).performClick();
		assertEquals(AddCardActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());

		// A fresh row view's close button removes the card from both the cached help list and the
		// adapter, one row fewer in each.
		list(home).getAdapter().getView(add, null, list(home)).findViewById(R.id.close_btn).performClick();
		assertEquals(helps - 1, DataCache.getHomeHelpCards().getItemList().size());
		assertEquals(rows - 1, list(home).getAdapter().getCount());
		HomeHelpCardManager.getInstance().initFirstLaunch(); // what Settings' recover does
		// The restore refills the list asynchronously, so the test waits until the original row
		// count returns.
		AppFlow.await(() -> list(home).getAdapter().getCount() == rows);
	}

	@Test
	public void theMessageBarOpensTheDealOfItsMessage() throws Exception {
		HomeActivity home = home("13800000001", "abc123");
		View bar = home.findViewById(R.id.home_message_bar);
		AppFlow.await(() -> bar.getVisibility() == View.VISIBLE);
		assertEquals("您在丝域美发徐汇店消费88.00元，余额412.00元", text(bar, R.id.unread_message_text));
		bar.performClick();
		Intent deal = AppFlow.nextStarted();
		assertEquals(ConsumeDetailActivity.class.getName(), deal.getComponent().getClassName());
		// The bar must open the deal in notification mode, passing its message's consume ID 9002.
		assertEquals(ConsumeDetailActivity.MODE_FROM_NOTIFICATION, deal.getIntExtra(AppConstants.keyDetailViewType, -1));
		assertEquals("9002", deal.getStringExtra(AppConstants.keyConsumeId));
	}

	@Test
	public void leavingAnUncommentedDealAsksForARatingThatReachesTheServer() throws Exception {
		HomeActivity home = home("13800000001", "abc123");
		View bar = home.findViewById(R.id.home_message_bar);
		AppFlow.await(() -> bar.getVisibility() == View.VISIBLE);
		bar.performClick();
		ConsumeDetailActivity detail = AppFlow.follow(ConsumeDetailActivity.class);
		// Waits for the deal detail to load, marked by navi_right turning visible, before leaving
		// it.
		AppFlow.await(() -> detail.findViewById(R.id.navi_right).getVisibility() == View.VISIBLE);
		detail.onBack(null);
		PopupWindow[] shown = new PopupWindow[1];
		// Assigning inside the condition keeps the popup the poll found, so it need not be fetched
		// again.
		AppFlow.await(() -> (shown[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) instanceof ConsumeCommentPopup);
		View popup = shown[0].getContentView();
		// The smile button is the rating that must reach the server as score 5 once the finish
		// label is tapped.
		popup.findViewById(R.id.smileButton).performClick();
		View done = popup.findViewById(R.id.select_comment_finished_textview);
		AppFlow.play(() -> done.getVisibility() == View.VISIBLE);
		done.performClick();
		AppFlow.play(() -> "评论成功!".equals(text(popup, R.id.smileSelect_textview)));
		JSONArray consumes = AppFlow.state().getJSONArray("consumes");
		assertEquals("5", find(consumes, "id", "9002").getJSONObject("comment").getString("score"));
	}

	@Test
	public void aReceivedShareOpensAsALetterAndTheServerHearsOfIt() throws Exception {
		// A fresh account with no cards; it receives the share.
		String me = AppFlow.newAccount();
		// 李四 shares his member card with the new account, as the share screen sends it
		InsertCardInfo card = AppFlow.logInForCard("13800000002", "abc456", "5011");
		// The check is the MD5 of the card ID, type 0, the receiver's phone and the sharer's code,
		// cut to its first 28 hex characters; logInForCard has made the sharer the current user,
		// so getCode() returns the sharer's code.
		String check = Md5Util.md5(String.format("cardID=%s&type=0&phone=%s&code=%s", card.getCardID(), me,
				DataCache.getCurrentUser().getCode())).substring(0, 28);
		HttpRequest<?> share = HttpTaskFactory.getInstance().createTask(13);
		// Runs task 13 with its data in this order: the card, type 0, a text, the receiver's
		// phone, an empty value and the check.
		run(13, "5011", "0", "新朋友", me, "", check);
		// The sharer's cached copy of the card must turn to status 3 once the request has gone
		// through.
		AppFlow.await(() -> CardUtils.findCardById("5011").getUserCardStatus() == 3);

		HomeActivity home = home(me, "abc123");
		// The shared card is the receiver's only card; status 4 together with the unopened gift
		// flag makes it a letter.
		InsertCardInfo letter = DataCache.getCurrentCard().getList().get(0);
		assertEquals(4, letter.getUserCardStatus());
		assertTrue(letter.getIsGiftCardNotOpen());
		// Tapping row 1, the letter card, must show the letter naming the sharer, after which the
		// letter view hides itself.
		tapRow(home, 1);
		View letterView = home.findViewById(R.id.home_letter_view);
		AppFlow.play(() -> "李四".equals(text(letterView, R.id.receive_letter_from)) && letterView.getVisibility() == View.GONE);
		// The server's copy of the card must lose its unopened flag once the letter has been
		// opened.
		AppFlow.await(() -> {
			try {
				return !find(AppFlow.state().getJSONArray("cards"), "id", letter.getCardID()).optBoolean("unopened");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(View.VISIBLE, list(home).getVisibility());
	}

	@Test
	public void theFullScreenCardDrawsItsCodeAsQrAndOnTapAsBarcode() throws Exception {
		HomeActivity home = homeOfNewMember();
		flip(home, 1).findViewById(R.id.home_detail_btn_left).performClick();
		CardFullScreenActivity screen = AppFlow.follow(CardFullScreenActivity.class);
		TextView code = screen.findViewById(R.id.qr_string);
		AppFlow.await(() -> code.getText().length() > 0);
		// The card codes here start with E.
		assertTrue(code.getText().toString().startsWith("E"));
		View qr = screen.findViewById(R.id.qr_image);
		// A QR image is square, which tells it apart from the wide barcode drawn after the tap.
		Bitmap square = ((BitmapDrawable) qr.getBackground()).getBitmap();
		assertEquals(square.getWidth(), square.getHeight());
		assertEquals(code.getText().toString(), read(square));
		qr.performClick();
		// Waits for a new bitmap object, not merely for different pixels.
		AppFlow.await(() -> ((BitmapDrawable) qr.getBackground()).getBitmap() != square);
		Bitmap bars = ((BitmapDrawable) qr.getBackground()).getBitmap();
		assertTrue(bars.getWidth() > bars.getHeight());
		assertEquals(code.getText().toString(), read(bars));
	}

	/** Logs in through the password screen and opens the home screen it starts, once its cards have come. */
	private static HomeActivity home(String phone, String password) throws InterruptedException {
		// requests an earlier test left running end first: an old session's reply would kick this one
		Thread.sleep(1500);
		// Cleared so the wait below sees only the cards this log-in loads.
		DataCache.currentCard = null;
		// the help cards a first launch saves (the manager outlives each test's app, the saved list does not)
		HomeHelpCardManager.getInstance().initFirstLaunch();
		// logIn returns the intent the password screen started, which must target home.
		Intent next = AppFlow.logIn(phone, password, false);
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		// With 2 cards and 3 help cards, for example, the list must reach 2 + 3 + 4 = 9 rows.
		AppFlow.await(() -> DataCache.currentCard != null && list(home).getAdapter().getCount()
				== DataCache.getCurrentCard().getList().size() + DataCache.getHomeHelpCards().getItemList().size() + 4);
		ListView list = list(home);
		// Lays the list out at its own size so that child views exist for getChildAt in tapRow and
		// flip.
		list.layout(0, 0, list.getWidth(), list.getHeight());
		return home;
	}

	/** A new account holding one activated 丝域美发 member card (added with 100 yuan, the code from the SMS outbox); its home screen. */
	private static HomeActivity homeOfNewMember() throws Exception {
		String me = AppFlow.newMemberWithCard();
		// After task 11 with 0, the cache must hold exactly the one new card.
		run(11, "0");
		AppFlow.await(() -> DataCache.currentCard != null && DataCache.currentCard.getList().size() == 1);
		InsertCardInfo card = DataCache.getCurrentCard().getList().get(0);
		// Task 31 takes the card ID, the texted code and null; the card's status must then turn to
		// 1.
		run(31, card.getCardID(), AppFlow.smsCode(me), null);
		AppFlow.await(() -> CardUtils.findCardById(card.getCardID()).getUserCardStatus() == 1);
		return home(me, "abc123");
	}

	/**
	 * Creates the numbered task, sets its string data and runs it; callers wait for its effect
	 * themselves.
	 */
	private static void run(int task, String... data) {
		HttpRequest<?> request = HttpTaskFactory.getInstance().createTask(task);
		request.setData(data);
		HttpTaskFactory.execute(request);
	}

	private static ListView list(HomeActivity home) {
		return home.findViewById(R.id.home_card_list);
	}

	/** Taps row (0 is the spacer, 1 the first card) as a finger on the list would. */
	private static void tapRow(HomeActivity home, int row) {
		ListView list = list(home);
		// Item positions count the list header, hence row + 1, while the child index also
		// subtracts the first visible position: row 1 with nothing scrolled is child 2 at position
		// 2.
		list.performItemClick(list.getChildAt(row + 1 - list.getFirstVisiblePosition()), row + 1, row + 1);
	}

	/** Taps row and waits until its card shows its button face, which it returns. */
	private static View flip(HomeActivity home, int row) {
		tapRow(home, row);
		ListView list = list(home);
		View[] face = new View[1];
		AppFlow.play(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				View b = list.getChildAt(i).findViewById(R.id.button_layout);
				// A row counts only when its button layout shows and it no longer has an
				// animation, so the flip has finished.
				if (b != null && b.getVisibility() == View.VISIBLE && list.getChildAt(i).getAnimation() == null) {
					face[0] = list.getChildAt(i);
					return true;
				}
			}
			return false;
		});
		return face[0];
	}

	/** The list position (header included) of the help card of that type. */
	private static int helpRow(HomeActivity home, int type) {
		List<HomeHelpCardItem> items = DataCache.getHomeHelpCards().getItemList();
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getType() == type) {
				// The header, spacer and cards come before the help cards: with two cards, the
				// first help card sits at 2 + 1 + 0 + 1 = 4.
				return DataCache.getCurrentCard().getList().size() + 1 + i + 1;
			}
		}
		// Fails the test if no cached help card has that type.
		throw new AssertionError("no help card " + type);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static JSONObject find(JSONArray array, String key, String value) throws Exception {
		for (int i = 0; i < array.length(); i++) {
			if (value.equals(array.getJSONObject(i).optString(key))) {
				return array.getJSONObject(i);
			}
		}
		// Fails with the key and value rather than returning null, so a missing server record is
		// named in the failure.
		throw new AssertionError(key + " " + value + " not on the server");
	}

	private static String read(Bitmap bitmap) throws Exception {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < pixels.length; i++) {
			// Fully transparent pixels become opaque white, since the luminance source ignores
			// alpha and would otherwise read them as black.
			pixels[i] = (pixels[i] >>> 24) == 0 ? 0xffffffff : pixels[i];
		}
		// HybridBinarizer reduces the luminance to black and white, and MultiFormatReader then
		// decodes whichever supported format it finds, QR or barcode.
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
	}
}
