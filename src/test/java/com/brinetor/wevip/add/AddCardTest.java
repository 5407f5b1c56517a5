/*
 * Tests drive AddCardActivity from a logged-in home screen: listing, search and refresh of
 * companies, binding an existing card by number, creating one by amount, and adding one from a
 * scanned QR code. open() sets the home field that homeRows() reads, so each test calls it first.
 * A success is checked on three sides: the card in AppFlow.state(), the client's CardUtils lookup,
 * and one more row in the home list. scan() draws a real QR code into a camera preview frame so
 * the capture screen decodes it itself.
 */
package com.brinetor.wevip.add;

import static com.brinetor.testsupport.AppFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.brinetor.http.request.CardUtils;
import com.brinetor.testsupport.AppFlow;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.main.HomeActivity;
import com.brinetor.zxing.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 1 and 2: adding a card from the company list (bind by number, or a new one by amount) and by its QR code. */
@RunWith(RobolectricTestRunner.class)
public class AddCardTest {

	@Test
	public void listsSearchesAndRefreshesCompanies() throws Exception {
		AddCardActivity add = open();
		// A fresh list holds five companies.
		assertEquals(5, add.companyAdapter.getCount());
		assertTrue(rowOf(add, "丝域美发") >= 0 && rowOf(add, "味道餐厅") >= 0);
		// A company still in negotiations cannot be opened and only shows a toast.
		click(add, "快修汽车"); // not signed
		assertEquals("This company is still in negotiations", ShadowToast.getTextOfLatestToast());

		add.searchEdit.setText("味道");
		add.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppFlow.await(() -> add.companyAdapter.getCount() == 1);
		assertEquals("味道餐厅", add.companyAdapter.companies.get(0).getCompanyName());
		add.searchEdit.setText("丝域");
		// A pull refresh sends the field's current text, now changed, so the single result becomes
		// the other company.
		add.onPull(null); // pull to refresh asks again with the field's text
		AppFlow.play(() -> add.companyAdapter.companies.get(0).getCompanyName().equals("丝域美发"));
		assertEquals(1, add.companyAdapter.getCount());
		add.findViewById(R.id.cancel_search_btn).performClick();
		// Cancelling the search brings back the full list of five.
		AppFlow.await(() -> add.companyAdapter.getCount() == 5);
	}

	@Test
	public void bindsAnExistingCardByItsNumber() throws Exception {
		AddCardActivity add = open();
		int rows = homeRows();
		click(add, "丝域美发");
		// The first click expands the company's row; the bind button belongs to that expanded row.
		row(add, "丝域美发").findViewById(R.id.banding_card).performClick();
		EditText number = add.findViewById(R.id.input_text_field);
		number.setText("880100");
		number.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// Looking up number 880100 shows its balance before the card is added.
		AppFlow.play(() -> text(add, R.id.detail_info).equals("Balance: 500.00"));
		add.findViewById(R.id.add_card_button).performClick();
		AppFlow.await(add::isFinishing);
		assertNotNull(CardUtils.findCardById("5020"));
		// The card must now belong to the logged-in user on the server as well as being in the
		// client's cache.
		assertEquals(DataCache.getCurrentUser().getId(), card(5020).getString("owner"));
		AppFlow.await(() -> homeRows() == rows + 1);
	}

	@Test
	public void createsANewCardWithAnAmount() throws Exception {
		AddCardActivity add = open();
		int rows = homeRows();
		int before = AppFlow.state().getJSONArray("cards").length();
		click(add, "丝域美发");
		row(add, "丝域美发").findViewById(R.id.create_new_card).performClick();
		EditText amount = add.findViewById(R.id.input_text_field);
		amount.setText("100");
		amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// An amount of 100 earns no discount, while 1000 reaches the discount tier shown next.
		AppFlow.play(() -> text(add, R.id.detail_info).equals("No discount"));
		amount.setText("1000");
		amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
		AppFlow.play(() -> text(add, R.id.detail_info).equals("9折"));
		add.findViewById(R.id.add_card_button).performClick();
		AppFlow.await(add::isFinishing);
		JSONArray cards = AppFlow.state().getJSONArray("cards");
		// The new card is the last entry in the state's card list, after the count taken before
		// creating it.
		JSONObject made = cards.getJSONObject(cards.length() - 1);
		assertTrue(cards.length() > before);
		assertEquals(101, made.getInt("product"));
		assertEquals("1000.00", made.getString("money"));
		assertNotNull(CardUtils.findCardById(made.getString("id")));
		AppFlow.await(() -> homeRows() == rows + 1);
	}

	@Test
	public void addsAndActivatesAScannedCard() throws Exception {
		AddCardActivity add = open();
		int rows = homeRows();
		add.findViewById(R.id.navi_right).performClick();
		// The scanner is started for a result, so it is read from the started-for-result queue.
		Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		Intent result = scan(scan, "WV_660100_8642_B660100_1");
		shadowOf(add).receiveResult(scan, Activity.RESULT_OK, result);
		// The scanned card counts as added once its status reaches 1.
		AppFlow.await(() -> status(5021) == 1);
		assertEquals(DataCache.getCurrentUser().getId(), card(5021).getString("owner"));
		AppFlow.await(() -> CardUtils.findCardById("5021") != null);
		AppFlow.await(() -> homeRows() == rows + 1);
	}

	@Test
	public void refusesAQrTextWithTooFewFields() throws Exception {
		AddCardActivity add = open();
		add.findViewById(R.id.navi_right).performClick();
		Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
		shadowOf(add).receiveResult(scan, Activity.RESULT_OK, scan(scan, "WV_660100_8642"));
		assertEquals("QR code format error", ShadowToast.getTextOfLatestToast());
	}

	private HomeActivity home;

	/** A new member logs in, the home screen opens and its add-card help card is tapped (the home's callback for it). */
	AddCardActivity open() throws Exception {
		// Clearing the cached card makes the wait below depend on this login's load instead of a
		// card left by an earlier test.
		DataCache.currentCard = null;
		home = Robolectric.buildActivity(HomeActivity.class, AppFlow.logIn(AppFlow.newMemberWithCard(), "abc123", false)).setup().get();
		AppFlow.await(() -> DataCache.currentCard != null);
		home.onAddCardHelpClicked();
		AddCardActivity add = AppFlow.follow(AddCardActivity.class);
		// At least two companies must be listed before the tests look rows up by name.
		AppFlow.await(() -> add.companyAdapter.getCount() >= 2);
		return add;
	}

	/** The rows of the home screen's card list. */
	int homeRows() {
		return ((ListView) home.findViewById(R.id.home_card_list)).getAdapter().getCount();
	}

	static android.view.View row(AddCardActivity add, String name) {
		ListView list = add.findViewById(R.id.list_view);
		// Lays out the list's children so getChildAt can reach them.
		shadowOf(list).populateItems();
		// Turns an adapter index into a child index: skip the header row, then subtract the first
		// visible position. For index 2 with position 0 visible, that is child 3.
		return list.getChildAt(rowOf(add, name) + 1 - list.getFirstVisiblePosition());
	}

	static int rowOf(AddCardActivity add, String name) {
		for (int i = 0; i < add.companyAdapter.companies.size(); i++) {
			if (add.companyAdapter.companies.get(i).getCompanyName().equals(name)) {
				return i;
			}
		}
		// An unknown name gives -1, which click() would turn into position 0, the header.
		return -1;
	}

	static void click(AddCardActivity add, String name) {
		ListView list = add.findViewById(R.id.list_view);
		// The header row sits at position 0, so company index i is list position i + 1.
		int position = rowOf(add, name) + 1; // the pull header is row 0
		list.performItemClick(null, position, position);
	}

	/** Starts the scanner with the app's intent and hands its camera one preview frame showing a QR code of text. */
	static Intent scan(Intent intent, String text) throws Exception {
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
		// The capture screen's camera is read by reflection so a frame can be pushed through its
		// preview callback.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The code is a square of half the preview height, placed top-left. For a 640×480 preview
		// it is 240×240.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height / 2, size.height / 2);
		// An NV21 frame is a width×height luma plane followed by chroma at a quarter of the size,
		// 1.5 bytes per pixel in all. For 640×480 that is 460800 bytes.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		// A value of 128 leaves the chroma neutral; the loop below then overwrites every luma
		// byte.
		java.util.Arrays.fill(nv21, (byte) 128);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				boolean dark = x < code.getWidth() && y < code.getHeight() && code.get(x, y);
				// Dark modules become black luma and everything else white, which leaves a white
				// margin around the code.
				nv21[y * size.width + x] = (byte) (dark ? 0 : 255);
			}
		}
		shadowOf(camera).invokePreviewCallback(nv21);
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		// The capture must have finished with RESULT_OK; its result intent is what the test hands
		// back to AddCardActivity.
		return shadowOf(capture).getResultIntent();
	}

	/**
	 * Wraps checked JSON exceptions so the lookup can run inside an await lambda.
	 */
	static int status(int id) {
		try {
			return card(id).optInt("status");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Matches by integer id and returns null when no card has it.
	 */
	static JSONObject card(int id) throws Exception {
		JSONArray cards = AppFlow.state().getJSONArray("cards");
		for (int i = 0; i < cards.length(); i++) {
			if (cards.getJSONObject(i).getInt("id") == id) {
				return cards.getJSONObject(i);
			}
		}
		return null;
	}
}
