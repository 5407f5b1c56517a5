package com.brinetor.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.request.CardUtils;
import com.brinetor.wevip.R;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.login.PasswordLoginActivity;
import com.brinetor.wevip.main.HomeActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Following the app from screen to screen, and reading the stand-in server's outbox and state. */
public final class AppFlow {
	private static final String SERVER = "https://test.memberapi.example";

	/** Runs the main looper until cond holds (HTTP replies arrive from pool threads); fails after 15 s. */
	public static void await(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** As await, with the main looper's clock moving on, so animations and delayed posts run too. */
	public static void play(BooleanSupplier cond) {
		await(() -> {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			return cond.getAsBoolean();
		});
	}

	/** Clicks the view of the screen that shows that string (a button the code does not look up by id). */
	public static void clickText(Activity screen, int resId) {
		java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
		screen.getWindow().getDecorView().findViewsWithText(found, screen.getString(resId), android.view.View.FIND_VIEWS_WITH_TEXT);
		found.removeIf(v -> !screen.getString(resId).contentEquals(((TextView) v).getText()));
		assertEquals(1, found.size());
		found.get(0).performClick();
	}

	/** The text of the screen's view with that id. */
	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The text of view id in the list's row at position (a pull-to-refresh header is row 0). */
	public static String text(android.widget.ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** Types text into the screen's field with that id. */
	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Waits for the next screen the app starts and returns the app's intent for it. */
	public static Intent nextStarted() {
		Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Waits for the next screen the app starts, checks it is cls, and starts it with the app's intent. */
	public static <T extends Activity> T follow(Class<T> cls) {
		Intent next = nextStarted();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/**
	 * Logs in through the password screen (the real log-in request) with remember-password on or off;
	 * returns the intent of the screen the log-in opens next (gesture set-up or home).
	 */
	public static Intent logIn(String phone, String password, boolean remember) {
		// A new process: nothing cached from an earlier test (the server starts each test from its seed).
		DataCache.currentUser = null;
		DataCache.currentCard = null;
		HomeHelpCardManager.setRememberPassword(remember);
		PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PasswordLoginActivity.class)
						.putExtra(AppConstants.keyPhoneNum, phone)).setup().get();
		((EditText) login.findViewById(R.id.pwd_edit)).setText(password);
		login.findViewById(R.id.step_next).performClick();
		return nextStarted();
	}

	/** Logs in (logIn, remember-password off), fetches the card list as the home screen does (task 11) and returns card cardId of it. */
	public static InsertCardInfo logInForCard(String phone, String password, String cardId) {
		logIn(phone, password, false);
		DataCache.setCurrentCard(null);
		HttpRequest<?> cards = HttpTaskFactory.getInstance().createTask(11);
		cards.setData("0");
		HttpTaskFactory.execute(cards);
		await(() -> DataCache.getCurrentCard() != null);
		return CardUtils.findCardById(cardId);
	}

	/**
	 * Logs in (logIn, remember-password off), opens the home screen once its cards have come, and shows card cardId (null: the
	 * first card) in its detail panel as sliding the card out does.
	 */
	public static HomeActivity homeDetail(String phone, String password, String cardId) {
		HomeActivity home = home(phone, password);
		home.onCardSwiped(cardId == null ? DataCache.currentCard.getList().get(0) : CardUtils.findCardById(cardId));
		return home;
	}

	/** Logs in (logIn, remember-password off) and opens the home screen once its cards have come. */
	public static HomeActivity home(String phone, String password) {
		DataCache.currentCard = null;
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn(phone, password, false)).setup().get();
		await(() -> DataCache.currentCard != null);
		return home;
	}

	/** Taps the button of the home screen's help card of that type (HomeHelpCardItem types), as the list shows it. */
	public static void tapHelpCard(HomeActivity home, int type) {
		android.widget.ListView list = home.findViewById(R.id.home_card_list);
		java.util.List<com.brinetor.http.info.HomeHelpCardItem> items = DataCache.getHomeHelpCards().getItemList();
		int i = 0;
		while (items.get(i).getType() != type) {
			i++;
		}
		// header, spacer, the cards, then the help cards
		int row = DataCache.getCurrentCard().getList().size() + 2 + i;
		await(() -> list.getAdapter().getCount() > row);
		list.getAdapter().getView(row, null, list).findViewById(R.id.help_card_btn).performClick();
	}

	/** A phone number no seeded account has. */
	public static String newPhone() {
		return "139" + String.format("%08d", new java.util.Random().nextInt(100000000));
	}

	/** A new account (its own phone, so no other test's changes reach it). */
	public static String newAccount() {
		String phone = newPhone();
		register(phone);
		return phone;
	}

	/** A new account (newAccount) that adds a 丝域美发 member card of 100 yuan (task 8); its activation code is the last SMS. */
	public static String newMemberWithCard() throws Exception {
		String phone = newAccount();
		int sent = new JSONArray(call("/outbox/sms?phone=" + phone)).length();
		HttpRequest<?> add = HttpTaskFactory.getInstance().createTask(8);
		add.setData("101", "", "100", "", "");
		HttpTaskFactory.execute(add);
		await(() -> {
			try {
				return new JSONArray(call("/outbox/sms?phone=" + phone)).length() > sent;
			} catch (Exception e) {
				return false;
			}
		});
		return phone;
	}

	/** Registers a new account (tasks 1 and 2, the code read from the SMS outbox) with password abc123; the user is cached. */
	public static void register(String phone) {
		DataCache.currentUser = null;
		HttpRequest<?> sms = HttpTaskFactory.getInstance().createTask(1);
		sms.setData(phone, "0");
		HttpTaskFactory.execute(sms);
		String[] code = new String[1];
		await(() -> {
			try {
				code[0] = smsCode(phone);
				return true;
			} catch (Throwable e) {
				return false;
			}
		});
		HttpRequest<?> register = HttpTaskFactory.getInstance().createTask(2);
		register.setData(phone, code[0], "abc123", "robolectric");
		HttpTaskFactory.execute(register);
		await(() -> DataCache.getCurrentUser() != null && phone.equals(DataCache.getCurrentUser().getPhone()));
	}

	/** Stores a gesture for the cached user as the gesture screen does after a matching second draw. */
	public static void gestureSet(String points) {
		DataCache.setGesturePassword(points);
		DataCache.setInputGestureTimes(0);
	}

	/** The last verification code the stand-in's SMS gateway sent to phone. */
	public static String smsCode(String phone) throws Exception {
		JSONArray sent = new JSONArray(call("/outbox/sms?phone=" + phone));
		assertNotNull(sent.optJSONObject(sent.length() - 1));
		return sent.getJSONObject(sent.length() - 1).getString("code");
	}

	/** The stand-in server's whole state. */
	public static JSONObject state() throws Exception {
		return new JSONObject(call("/state"));
	}

	/** GET (no form) or POST (name, value, ...) to the stand-in server; returns the body. */
	public static String call(String path, String... form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
		if (form.length > 0) {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < form.length; i += 2) {
				body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
			}
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes("UTF-8"));
			}
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
