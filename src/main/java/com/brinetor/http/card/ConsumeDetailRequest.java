/*
 * Fetches the items of one consume record and attaches them to the matching ConsumeInfo in the
 * cached consume list of the card given to setCardInfo. setParams stores the record id. setResult
 * finds or creates the ConsumeInfo, gives it one payment equal to its money and a new item list,
 * then saves the cache and broadcasts. setResult reads the cached ConsumeList and that card's list
 * without null checks, so both must already be cached and cardInfo must be set.
 */
package com.brinetor.http.card;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.ConsumeInfo;
import com.brinetor.http.info.ConsumeItemInfo;
import com.brinetor.http.info.ConsumeList;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.info.PaymentInfo;
import com.brinetor.http.request.CardUtils;
import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsumeDetailRequest extends BaseHttpTask {
	/**
	 * This is the consume record id, sent as "idno" and matched against getConsumeID.
	 */
	private String idNo;
	private InsertCardInfo cardInfo;

	public void setCardInfo(InsertCardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}

	@Override
	public final String getTag() {
		return "/account/getConsumerInfo";
	}

	@Override
	public final void setParams(String[] params) {
		idNo = params[0];
		requestParams.put("idno", idNo);
		super.setParams(params);
	}

	@Override
	public final void setResult(JSONObject json) {
		try {
			responseRet = CardUtils.getResultCode(json);

			if (responseRet.equals("0") || responseRet.equals("9")) {
				ConsumeList consumeList = DataCache.getConsumes();
				List<ConsumeInfo> consumes = consumeList.getList(cardInfo
						.getCardID());
				ConsumeInfo consumeInfo = null;

				// A linear search where the first record with the same id wins.
				for (int i = 0; i < consumes.size(); i++) {
					if (consumes.get(i).getConsumeID().equals(idNo)) {
						consumeInfo = consumes.get(i);
						break;
					}
				}

				// When no cached record has this id, a new ConsumeInfo is built carrying the id
				// and card.
				if (consumeInfo == null) {
					consumeInfo = new ConsumeInfo();
					consumeInfo.setConsumeID(idNo);
					consumeInfo.setCardInfo(cardInfo);
				}

				// Exactly one payment is created, with the fixed name and the record's own money
				// as its amount; the item prices below are all 0.
				List<PaymentInfo> payments = new ArrayList<PaymentInfo>();
				PaymentInfo paymentInfo = new PaymentInfo();
				paymentInfo.setName("卡扣");
				paymentInfo.setAmount(consumeInfo.getMoney());
				paymentInfo.setConsumeInfo(consumeInfo);
				payments.add(paymentInfo);

				JSONArray items = CardUtils.getDataArray(json);
				List<ConsumeItemInfo> consumeItemInfos = new ArrayList<ConsumeItemInfo>();

				// Each item id is prefixed, so "12" becomes "consume_12". item_id and times must
				// parse as integers, otherwise an uncaught NumberFormatException is thrown, and
				// times fills both the use-card and the consume count.
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.getJSONObject(i);
					ConsumeItemInfo info = new ConsumeItemInfo();
					info.setConsumeID(String.format("consume_%s",
							item.optString("id")));
					info.setProductID(Integer.valueOf(item.optString("item_id")));
					info.setProductName(item.optString("item_name"));
					info.setUseCardNum(Integer.valueOf(item.optString("times")));
					info.setConsumeNum(Integer.valueOf(item.optString("times")));
					info.setPrice(0);
					info.setCardAmount(0);
					info.setConsumeInfo(consumeInfo);
					consumeItemInfos.add(info);
				}

				// These lists replace any earlier ones on the record, so repeated fetches do not
				// pile up items.
				consumeInfo.setPaymentList(payments);
				consumeInfo.setConsumeItemList(consumeItemInfos);
				DataCache.saveConsumes(consumeList);
			}

			broadcast("com.brinetor.wevip.kCBFetchConsumeDetailResponse");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
