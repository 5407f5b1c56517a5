package com.brinetor.http.request;

import com.brinetor.http.info.CusCardInfo;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.info.UnReadMessage;
import com.brinetor.wevip.data.DataCache;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the reply envelope {"code", "message", "data": [...]}, fills cards from card objects keyed
 * by InsertCardInfo's field names, looks cards up in the cached list, and holds the base URLs that
 * relative image paths are put behind.
 */
public final class CardUtils {
	public static String mainUrl = "https://www.memberapi.example/";
	public static String logoBaseUrl = "https://www.memberapi.example/upload/logo/";
	public static String shopUrl = "https://www.memberapi.example/upload/shop/";
	public static String payUrl = "https://www.memberapi.example/upload/news/";
	public static String photoBaseUrl = "https://www.memberapi.example/upload/photo/";

	/** Points every base URL at the test host. */
	public static void useTestServer() {
		mainUrl = "https://test.memberapi.example/";
		logoBaseUrl = "https://test.memberapi.example/upload/logo/";
		shopUrl = "https://test.memberapi.example/upload/shop/";
		payUrl = "https://test.memberapi.example/upload/news/";
		photoBaseUrl = "https://test.memberapi.example/upload/photo/";
	}

	public static String getResultCode(JSONObject json) {
		return json.optString("code");
	}

	public static String getRemindMessage(JSONObject json) {
		return json.optString("message");
	}

	/** The "data" array, or null when the reply has none. */
	public static JSONArray getDataArray(JSONObject json) throws JSONException {
		return json.isNull("data") ? null : json.getJSONArray("data");
	}

	/** data[0], or null when data is missing or empty. */
	public static JSONObject getFirstDataItem(JSONObject json) throws JSONException {
		JSONArray list = getDataArray(json);
		return list == null || list.length() == 0 ? null : list.getJSONObject(0);
	}

	/** Sets each field of card named by a key of json; fields without a key keep their value. */
	public static void parseCardInfo(JSONObject json, final InsertCardInfo card) {
		new GsonBuilder().registerTypeAdapter(InsertCardInfo.class, new InstanceCreator<InsertCardInfo>() {
			@Override
			public InsertCardInfo createInstance(Type type) {
				return card;
			}
		}).create().fromJson(json.toString(), InsertCardInfo.class);
	}

	/** parseCardInfo, then marks the card removed or not. */
	public static void fillCardInfo(JSONObject json, InsertCardInfo card, boolean removed) {
		parseCardInfo(json, card);
		card.setIsRemoved(removed);
	}

	/** Updates the cached card with that id from json and saves the list; unknown ids are ignored. */
	public static void fillCardInfoById(JSONObject json, String cardId) {
		InsertCardInfo card = findCardById(cardId);
		if (card != null) {
			parseCardInfo(json, card);
			DataCache.setCurrentCard(DataCache.getCurrentCard());
		}
	}

	public static InsertCardInfo findCardById(String cardId) {
		for (InsertCardInfo card : currentCards()) {
			if (card.getCardID() != null && card.getCardID().equals(cardId)) {
				return card;
			}
		}
		return null;
	}

	public static InsertCardInfo findCardByCompanyId(String companyId) {
		for (InsertCardInfo card : currentCards()) {
			if (card.getCompanyID() != null && card.getCompanyID().equals(companyId)) {
				return card;
			}
		}
		return null;
	}

	/**
	 * A gift or coupon card (types 2, 3, 4) of the user's own that may be given on: not received
	 * from someone else, give_type 1, as CardInfoDetailActivity decides.
	 */
	public static boolean isGiveable(InsertCardInfo card) {
		int type = card.getUserCardType();
		return (type == 2 || type == 3 || type == 4) && card.getFromUserID() == null && card.getGive_type() == 1;
	}

	/** The valid cards that isGiveable lets the user give on. */
	public static List<InsertCardInfo> getGiveableCards() {
		List<InsertCardInfo> cards = new ArrayList<InsertCardInfo>();
		for (InsertCardInfo card : getValidCards()) {
			if (isGiveable(card)) {
				cards.add(card);
			}
		}
		return cards;
	}

	public static List<InsertCardInfo> getValidCards() {
		List<InsertCardInfo> cards = new ArrayList<InsertCardInfo>();
		for (InsertCardInfo card : currentCards()) {
			if (Boolean.TRUE.equals(card.getIsValid())) {
				cards.add(card);
			}
		}
		return cards;
	}

	/**
	 * Drops the messages for that card from that sender that came before the last one in the list
	 * (the message being handled).
	 */
	public static void removeUnreadMessages(String cardId, String fromUserId, List<UnReadMessage> messages) {
		Iterator<UnReadMessage> it = messages.subList(0, messages.size() - 1).iterator();
		while (it.hasNext()) {
			UnReadMessage message = it.next();
			if (cardId.equals(message.getCardID()) && fromUserId.equals(message.getFrom_user_id())) {
				it.remove();
			}
		}
	}

	private static List<InsertCardInfo> currentCards() {
		CusCardInfo cards = DataCache.getCurrentCard();
		if (cards == null || cards.getList() == null) {
			return new ArrayList<InsertCardInfo>();
		}
		return cards.getList();
	}
}
