/*
 * Fetches comment categories for a member card over XML-RPC from the card's ERP server;
 * setCardInfo must run first because getServerUrl and getParams read the card. A non-empty array
 * reply is copied into a list of string-keyed maps, saved in DataCache under the card and reported
 * with retCode "0". Any other reply gives retCode "9". "kFetchCommentTypeResponse" is sent in
 * every case.
 */
package com.brinetor.http.request.activity;

import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.xmlrpc.XmlRpcRequest;
import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *	会员卡评论分类
 */
public final class CommentTypeRequest extends XmlRpcRequest {

	private InsertCardInfo cardInfo;

	@Override
	public final String getServerUrl() {
		return String.format("%s%s", cardInfo.getErp_url(), "/xmlrpc/mobile_server");
	}

	public final void setCardInfo(InsertCardInfo card){
		this.cardInfo = card;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void handleResult(Object result) {
		// An empty map reply is treated as no data, the same as null. Only an array reply is
		// read as an array of maps; any other reply is treated as no data.
		if(result instanceof Object[]){
			Object[] results = (Object[]) result;
			if(results != null && results.length > 0){
				List<Map<String, Object>> commentTypeList = new ArrayList<Map<String,Object>>();
				for(int i = 0; i < results.length; i++){
					// Null elements are skipped, so an array whose elements are all null still
					// saves an empty list and reports retCode "0".
					Map<?, ?> resultMap = (HashMap<?, ?>) results[i];
					if(resultMap != null){
						Map<String,Object> map = new HashMap<String, Object>();
						Set<?> keys = resultMap.keySet();
						for(Object rawKey : keys){
							// Each key is turned into its string form, and the value is then
							// fetched with that string.
							String key = String.valueOf(rawKey);
							map.put(key, resultMap.get(key));
						}
						
						commentTypeList.add(map);
					}
				}
				
				// The list is stored per card, so categories fetched for one card do not replace
				// those of another.
				DataCache.saveCommentTypes(commentTypeList, cardInfo);
				retCode = "0";
				sendAction("kFetchCommentTypeResponse");
			}else{
				retCode = "9";
				retMsg = "\u6ca1\u6709\u6570\u636e";
				sendAction("kFetchCommentTypeResponse");
			}
		}else{
			retCode = "9";
			retMsg = "\u6ca1\u6709\u6570\u636e";
			sendAction("kFetchCommentTypeResponse");
		}
	}

	@Override
	protected final String getHandlerName() {
		return "comment_type";
	}

	@Override
	protected final Object[] getParams() {
		List<Object> params = new ArrayList<Object>();
		params.add(cardInfo.getErp_sql());
		params.add(cardInfo.getErp_card_uuid());
		params.add(cardInfo.getErp_member_id());
		params.add(cardInfo.getErp_card_id());
		params.add("");
		return params.toArray();
	}


}
