/*
 * Sends the add-card request. On result code "0" it parses the first returned card, puts it at the
 * front of the cached current-card list unless a card with the same id is already there, and saves
 * the list back to DataCache. With a non-empty erpFlag from setParams it then posts the card id to
 * AddCardHandler and returns without broadcasting. Every other path, including other codes and a
 * caught JSONException, ends in the "kCBAddCardResponse" broadcast.
 */
package com.brinetor.http.business;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.CusCardInfo;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.request.CardUtils;
import com.brinetor.wevip.data.DataCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加会员至我的卡列表
 */
public class AddCardRequest extends BaseHttpTask {

	private int cardId;
	private String cardNo;
	private String money;
	private String bornUuid;

	/**
	 * Kept for AddCardHandler, which reads it directly; it is never put into requestParams.
	 */
	String erpFlag;

	@Override
	public final String getTag() {
		return "/card/addCard";
	}

	@SuppressLint("HandlerLeak")
	private Handler addCardHandler = new AddCardHandler(this);

	@Override
	public final void setResult(JSONObject responseJson) {
		InsertCardInfo insertCard = null;

		responseRet = CardUtils.getResultCode(responseJson);
		try {
			if (responseRet.equals("0")) {
				JSONObject listItemObj = CardUtils.getFirstDataItem(responseJson);
				insertCard = new InsertCardInfo();
				CardUtils.fillCardInfo(listItemObj, insertCard, false);

				//将cardID加入我的会员列表
				CusCardInfo myCusCardInfo = DataCache.getCurrentCard();
				List<InsertCardInfo> myList = myCusCardInfo.getList();
				Boolean alreadyInList = false;
				for(int i = 0; i < myList.size(); i++) {
					InsertCardInfo card = myList.get(i);
					// alreadyInList is set when a card with the same id is already in the list; only
					// otherwise is the card put at the front. A card with a null id never matches
					// and is always added.
					if (insertCard.getCardID() != null && card.getCardID().equals(insertCard.getCardID())) {
						alreadyInList = true;
						break;
					}
				}
				if(false == alreadyInList){
					myList.add(0, insertCard);
				}
				//写入缓存
				myCusCardInfo.setList(myList);
				DataCache.setCurrentCard(myCusCardInfo);

				if(erpFlag != null && erpFlag.length() != 0){
					//交给Handler继续发起卡操作请求
					Message msg = new Message();
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("CardID", insertCard.getCardID());
					// True exactly when the card was just inserted, false when a card with the
					// same id was found.
					map.put("IsFromAddCard", alreadyInList == false);
					msg.obj = map;
					addCardHandler.sendMessage(msg);
					return;
				}
			} else if (responseRet.equals("9")) {
				//添加失败
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		broadcast("kCBAddCardResponse");

	}

	@Override
	public final void setParams(String[] params) {
		if(params[0] != null && params[0].length() != 0){
			cardId = Integer.parseInt(params[0]);
			requestParams.put("id", cardId);
		}
		if(params[1] != null && params[1].length() != 0){
			cardNo = params[1];
			requestParams.put("card_no", cardNo);
		}
		if(params[2] != null && params[2].length() != 0){
			money = params[2];
			requestParams.put("money", money);
		}
		if(params[3] != null && params[3].length() != 0){
			erpFlag = params[3];
		}
		if(params[4] != null && params[4].length() != 0){
			bornUuid = params[4];
			requestParams.put("born_uuid", bornUuid);
		}
		super.setParams(params);
	}

}
