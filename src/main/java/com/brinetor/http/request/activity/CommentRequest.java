/*
 * Posts a comment for a member card over XML-RPC to the card's ERP server. setRequestData supplies
 * the card and the comment map, getParams builds the call arguments from them, and handleResult
 * sets retCode and sends "kFetchCommentResponse".
 */
package com.brinetor.http.request.activity;

import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.xmlrpc.XmlRpcRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *	会员卡评论
 */
public final class CommentRequest extends XmlRpcRequest {

	private InsertCardInfo cardInfo;
	private Map<String, Object> commentParams;

	@Override
	public final String getServerUrl() {
		// Reads the card set by setRequestData, which must be called before the URL or the
		// parameters are built.
		return String.format("%s%s", cardInfo.getErp_url(), "/xmlrpc/mobile_server");
	}

	public final void setRequestData(InsertCardInfo card, Map<String, Object> commentParams){
		this.cardInfo = card;
		this.commentParams = commentParams;
	}

	@Override
	protected final void handleResult(Object result) {
		// Only a Boolean true counts as success, with retCode "0". False, null or any other type
		// sets retCode "9", and the action is sent either way.
		if(result != null && result instanceof Boolean){
			if((Boolean)result){
				retCode = "0";
				retMsg = "\u8bc4\u8bba\u6210\u529f!";
				sendAction("kFetchCommentResponse");
			}else{
				//评论失败
				retCode = "9";
				retMsg = "\u8bc4\u8bba\u5931\u8d25!";
				sendAction("kFetchCommentResponse");
			}
		}else{
			//评论失败
			retCode = "9";
			retMsg = "\u8bc4\u8bba\u5931\u8d25!";
			sendAction("kFetchCommentResponse");
		}
	}

	@Override
	protected final String getHandlerName() {
		return "comment";
	}

	@Override
	protected final Object[] getParams() {
		List<Object> params = new ArrayList<Object>();
		params.add(cardInfo.getErp_sql());
		params.add(cardInfo.getErp_card_uuid());
		params.add(cardInfo.getErp_member_id());
		params.add(cardInfo.getErp_card_id());
		//按卡类型换算出一个类型数字
		int cardType = cardInfo.getUserCardType();
		// 0 and 1 map to 1, 2 and 3 map to 2, 4 maps to 3, and anything else maps to 0; for
		// example, card type 3 is sent as 2.
		if(cardType == 1
				|| cardType == 0){
			cardType = 1;
		}else if(cardType == 2
				|| cardType == 3){
			cardType = 2;
		}else if(cardType == 4){
			cardType = 3;
		}else{
			cardType = 0;
		}
		params.add(cardType);
		params.add(commentParams);
		return params.toArray();
	}

}
