/*
 * Fetches the purchased items of one card from "/card/getCardItems", sending the card's ID, and
 * turns the JSON reply into PurchasedItemInfo objects stored in the shared DataCache under that
 * card ID. setCardInfo must be called before addParams and setResult, because both read cardInfo.
 * On result code "0" or "9" the card's entry is replaced by a fresh list, each item gets its
 * consume records and a store name, and the cache is saved. The response action is broadcast for
 * any result code, unless a JSONException is thrown.
 */
package com.brinetor.http.card;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.request.CardUtils;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.info.ItemConsumeInfo;
import com.brinetor.http.info.PurchasedItemInfo;
import com.brinetor.http.info.PurchasedItemList;
import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardItemsRequest extends BaseHttpTask {
	/**
	 * Card whose items are fetched. It is read by addParams and setResult and attached to every
	 * parsed item.
	 */
	private InsertCardInfo cardInfo;

	public void setCardInfo(InsertCardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}

	@Override
	public final String getTag() {
		return "/card/getCardItems";
	}

	@Override
	public final void addParams(String[] params) {
		requestParams.put("cardId", cardInfo.getCardID());
		super.addParams(params);
	}

	@Override
	public final void setResult(JSONObject root) {
		try {
			responseRet = CardUtils.getResultCode(root);
			if (responseRet.equals("0") || responseRet.equals("9")) {

				// The cached object holds lists for all cards, so it is reused and only this
				// card's entry is replaced.
				PurchasedItemList itemList = DataCache.getPurchasedItems();
				if (itemList == null) {
					itemList = new PurchasedItemList();
				}

				List<PurchasedItemInfo> itemInfoList = new ArrayList<PurchasedItemInfo>();
				// Any earlier items for this card are replaced by this new empty list, which the
				// loop below adds to.
				itemList.setList(cardInfo.getCardID(), itemInfoList);

				JSONArray data = CardUtils.getDataArray(root);

				// With no data the cleared list is still saved and the action broadcast, so
				// listeners see the card with no items. The return skips the second broadcast at
				// the end.
				if (data == null || data.length() == 0) {
					DataCache.savePurchasedItems(itemList);
					broadcastAction("com.brinetor.wevip.kCBFetchPurchasedItemListResponse");
					return;
				}

				for (int i = 0; i < data.length(); i++) {
					PurchasedItemInfo itemInfo = new PurchasedItemInfo();
					itemInfoList.add(itemInfo);
					JSONObject dataObj = (JSONObject) data.get(i);
					itemInfo.setIndex(Integer.valueOf(dataObj.optString("id")));
					itemInfo.setItemId(dataObj.optString("item_id"));
					itemInfo.setItemName(dataObj.optString("item_name"));
					itemInfo.setItemCode(dataObj.optString("item_code"));
					itemInfo.setInitialTimes(Integer.valueOf(dataObj.optString("total_count")));
					itemInfo.setLeftTimes(Integer.valueOf(dataObj.optString("left_count")));
					itemInfo.setMemberName(dataObj.optString("customer_name"));
					itemInfo.setMemberMobile(dataObj.optString("customer_phone"));
					itemInfo.setItemDescription(dataObj.optString("description"));
					itemInfo.setCreateDate(dataObj.optString("create_date"));

					// The store name falls back to the card's company name, then to "". For
					// example, a null store name and company "A" give "A".
					if (cardInfo.getStoreName() != null && cardInfo.getStoreName().length() != 0) {
						itemInfo.setStoreName(cardInfo.getStoreName());
					} else if (cardInfo.getCompanyName() != null && cardInfo.getCompanyName().length() != 0) {
						itemInfo.setStoreName(cardInfo.getCompanyName());
					} else {
						itemInfo.setStoreName("");
					}
					
					// The consume list is set only when cardItemList is a JSONArray; otherwise
					// this method leaves the item's consume list unset.
					if (dataObj.opt("cardItemList") != null && dataObj.opt("cardItemList") instanceof JSONArray) {
						JSONArray consumesArray = dataObj.optJSONArray("cardItemList");
						List<ItemConsumeInfo> cList = new ArrayList<ItemConsumeInfo>();
						for (int j = 0; j < consumesArray.length(); j++) {
							JSONObject consumeObj = consumesArray.getJSONObject(j);
							ItemConsumeInfo itemConsume = new ItemConsumeInfo();
							itemConsume.setConsumeId(Integer.valueOf(consumeObj.optString("id")));
							itemConsume.setItemId(Integer.valueOf(consumeObj.optString("item_id")));
							itemConsume.setConsumeTimes(Integer.valueOf(consumeObj.optString("times")));
							itemConsume.setCreateDate(consumeObj.optString("use_date"));
							itemConsume.setStoreName(consumeObj.optString("store_name"));
							itemConsume.setMemberMobile(consumeObj.optString("cus_phone"));
							itemConsume.setWevipMemberName(consumeObj.optString("cus_name"));
							// Each consume record links back to its item, and the item links to
							// the card below.
							itemConsume.setItemInfo(itemInfo);
							cList.add(itemConsume);
						}
						itemInfo.setConsumeList(cList);
					}
					itemInfo.setCardInfo(cardInfo);
				}

				DataCache.savePurchasedItems(itemList);
			}
			// Reached for every result code, including codes other than "0" and "9", so listeners
			// always get a reply unless JSON parsing throws.
			broadcastAction("com.brinetor.wevip.kCBFetchPurchasedItemListResponse");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
