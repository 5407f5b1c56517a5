/*
 * Fetches the products of one promotion activity identified by weaid and caches them under that id
 * in DataCache, as ActivitiesDetailInfo items inside an ActivitiesList. A "0" response with data
 * replaces the cached entry, and code "9" stores an empty ActivitiesList.
 * "kFetchActivityDetailResponse" is broadcast after every response, including one whose parsing
 * threw a JSONException.
 */
package com.brinetor.http.request.activity;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.ActivitiesDetailInfo;
import com.brinetor.http.info.ActivitiesList;
import com.brinetor.http.request.CardUtils;
import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业推广活动详情
 *
 */
public class SpreadActivityProductList extends BaseHttpTask {
	
	/**
	 * Kept from setParams because setResult saves under it; it is still null if setResult runs
	 * first.
	 */
	private String weaid;    //活动id

	@Override
	public final String getTag() {
		return "/spread/getSpreadWeactivityProductList";
	}

	@Override
	public final void setResult(JSONObject data) {
		responseRet = CardUtils.getResultCode(data);
		if (responseRet.equals("0")) {
			try {
				JSONArray activityArray = CardUtils.getDataArray(data);
				// An empty or missing data array leaves whatever was cached for this weaid.
				if (activityArray != null && activityArray.length() != 0){
				
					ActivitiesList activitiesDetailList = new ActivitiesList();
					List<ActivitiesDetailInfo> detailList = new ArrayList<ActivitiesDetailInfo>();
					activitiesDetailList.setActivitiesDetailInfos(detailList);

					for(int i=0; i<activityArray.length(); i++){
						ActivitiesDetailInfo detailInfo = new ActivitiesDetailInfo();
						detailList.add(detailInfo);

						JSONObject activityObj = (JSONObject) activityArray.get(i);
						String brandName = activityObj.optString("brand_name");
						// A missing or JSON-null brand name, which optString returns as "" or
						// "null", falls back to company_name.
						if (brandName.length() > 0 && !brandName.equals("null")) {
							detailInfo.setCompany_name(brandName);
						} else {
							detailInfo.setCompany_name(activityObj.optString("company_name"));
						}

						detailInfo.setStatus(activityObj.optInt("status"));
						// optDouble gives NaN when the key is missing or not numeric, while the
						// optInt calls below give 0.
						detailInfo.setPrice(activityObj.optDouble("price"));
						detailInfo.setBuy_price(activityObj.optDouble("buy_price"));
						detailInfo.setProduct_description(activityObj.optString("short_description"));
						detailInfo.setId(activityObj.optInt("id"));
						detailInfo.setSurplus_num(activityObj.optInt("surplus_num"));
						detailInfo.setReceive_card_num(activityObj.optInt("receive_card_num"));
						detailInfo.setCid(activityObj.optInt("cid"));
						detailInfo.setCustomer_id(activityObj.optInt("customer_id"));
						detailInfo.setCustomer_sid(activityObj.optInt("customer_sid"));
						detailInfo.setProduct_id(activityObj.optInt("product_id"));
						detailInfo.setNeed_share(activityObj.optInt("need_share"));

						String pathUrl = activityObj.optString("path_url");
						// Empty or "null" paths become ""; http(s) URLs are kept; a relative path
						// such as "p/1" becomes CardUtils.mainUrl + "p/1".
						if (pathUrl == null || pathUrl.length() == 0 || "null".equals(pathUrl)) {
							detailInfo.setPath_url("");
						} else {
							if (pathUrl.startsWith("http://") || pathUrl.startsWith("https://")) {
								detailInfo.setPath_url(pathUrl);
							} else {
								detailInfo.setPath_url(CardUtils.mainUrl + pathUrl);
							}
						}
					}
				
					DataCache.saveActivitiesDetail(activitiesDetailList, weaid);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(responseRet.equals("9")){
			DataCache.saveActivitiesDetail(new ActivitiesList(), weaid);
		}
		
		broadcast("kFetchActivityDetailResponse");
	}

	@Override
	public final void setParams(String[] params) {
		// Only params[0] is read; the same value is sent as weaid and kept as the cache key.
		requestParams.put("weaid", params[0]);
		weaid = params[0];
		super.setParams(params);
	}

}
