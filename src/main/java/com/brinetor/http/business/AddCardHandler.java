/*
 * Turns the message posted by AddCardRequest into a follow-up card operation request run through
 * HttpTaskFactory, carrying the card id and the owner's erpFlag.
 */
package com.brinetor.http.business;

import android.os.Handler;
import android.os.Message;

import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.request.OperateCardRequest;

import java.util.Map;

/**
 * 添加会员卡
 * 
 */
final class AddCardHandler extends Handler{
	final AddCardRequest owner;

	AddCardHandler(AddCardRequest owner){
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		@SuppressWarnings("unchecked")
		Map<String, Object> map = (Map<String, Object>) msg.obj;
		String cardId = (String) map.get("CardID");
		Boolean isNew = (Boolean) map.get("IsFromAddCard");
		OperateCardRequest  operateCardRequest = (OperateCardRequest) HttpTaskFactory.getInstance().createTask(31);
		// The third parameter is the "IsFromAddCard" marker only when the added card was new to
		// the cached list; otherwise an empty string takes its place.
		if(isNew){
			operateCardRequest.setParams(new String[] {cardId, owner.erpFlag, "IsFromAddCard"});
		}else{
			operateCardRequest.setParams(new String[] {cardId, owner.erpFlag, ""});
		}
		HttpTaskFactory.getInstance().execute(operateCardRequest);
	}
}
