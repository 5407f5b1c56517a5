/*
 * Fetches one page of businesses filtered by service type and keeps a cumulative list in
 * DataCache: page 0 starts a fresh empty list, and later pages append to the cached one. Each JSON
 * item becomes a CardCompanyInfo, with the brand name preferred over the company name and relative
 * logo paths made absolute. Listeners get "com.brinetor.wevip.kCBFetchCardCompanyListResponse"
 * once the response is handled.
 */
package com.brinetor.http.business;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.CardCompanyInfo;
import com.brinetor.http.info.CardCompanyList;
import com.brinetor.http.request.CardUtils;
import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardCompanyListByTypeRequest extends BaseHttpTask {

	/**
	 * Set by setParams; setResult uses it to choose between resetting and extending the cached
	 * list.
	 */
	private int page;
	private int serviceType;

	@Override
	public final String getTag() {
		return "/business/getBusiness";
	}

	@Override
	public final void setResult(JSONObject responseJson) {
		try {
			responseRet = CardUtils.getResultCode(responseJson);
			if (responseRet.equals("0")) {
				CardCompanyList cardCompanyList = new CardCompanyList();
				//首先获取缓存以前的 会员分类热点列表
				if (page == 0) {
					cardCompanyList.setList(new ArrayList<CardCompanyInfo>());
					// Saving the empty list at once means page 0 has already cleared the cache
					// even if the data array then turns out to be missing.
					DataCache.saveCardCompanies(cardCompanyList);
				} else {
					cardCompanyList = DataCache.getCardCompanies();
					if (cardCompanyList == null) {
						cardCompanyList = new CardCompanyList();
						cardCompanyList.setList(new ArrayList<CardCompanyInfo>());
					}
				}

				//再获取服务器返回的数据列表
				JSONArray cardArr = CardUtils.getDataArray(responseJson);
				// Returns without saving, so on later pages the cache keeps its earlier contents.
				if (cardArr == null) {
					broadcast("com.brinetor.wevip.kCBFetchCardCompanyListResponse");
					return;
				}
				for (int index = 0; index < cardArr.length(); index++) {
					JSONObject cardObj = (JSONObject) cardArr.get(index);
					CardCompanyInfo item = new CardCompanyInfo();
					cardCompanyList.getList().add(item);
					item.setCompanyId(cardObj.optInt("id"));
					
					String brandName = cardObj.optString("brand_name");
					// optString gives "" for a missing key and "null" for a JSON null, so both
					// fall back to company_name.
					if (brandName.length() > 0 && !brandName.equals("null")) {
						item.setCompanyName(brandName);
					} else {
						item.setCompanyName(cardObj.optString("company_name"));
					}

					item.setCompanyType(cardObj.optInt("company_type"));
					String logoURL = cardObj.optString("logo");
					// Empty or "null" logos become "", http(s) URLs are kept, and a relative path
					// such as "a.png" becomes CardUtils.logoBaseUrl + "a.png".
					if (logoURL == null || logoURL.length() == 0 || "null".equals(logoURL)) {
						item.setCompanyLogo("");
					} else {
						if (logoURL.startsWith("http://") || logoURL.startsWith("https://")) {
							item.setCompanyLogo(logoURL);
						} else {
							item.setCompanyLogo(CardUtils.logoBaseUrl + logoURL);
						}
					}

					item.setSamllPhoto(cardObj.optString("photo_small"));
					item.setLargePhoto(cardObj.optString("photo_large"));
					item.setCompanyDescription(cardObj.optString("short_description"));
					item.setParentId(cardObj.optInt("parent_id"));
					item.setProductId(cardObj.optInt("pro_id"));
					item.setCategory(cardObj.optInt("category"));
					item.setActivityNum(cardObj.optInt("activity_num"));
					item.setDiscount(cardObj.optString("discount"));

					item.setIsAlone(cardObj.optBoolean("is_alone"));
					item.setIsSigned(cardObj.optBoolean("signed"));
					item.setIsFeatured(cardObj.optBoolean("featured"));

				}
				DataCache.saveCardCompanies(cardCompanyList);
			} else if (responseRet.equals("9")) {
				// On code "9" only page 0 clears the cache; for later pages this new list is
				// dropped and the cached pages remain.
				CardCompanyList cardCompanyList = new CardCompanyList();
				//第一页时清空缓存的列表
				if (page == 0) {
					cardCompanyList.setList(new ArrayList<CardCompanyInfo>());
					DataCache.saveCardCompanies(cardCompanyList);
				}
			}

			// This is inside the try, so a JSONException while parsing skips the broadcast.
			broadcast("com.brinetor.wevip.kCBFetchCardCompanyListResponse");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void setParams(String[] params) {
		page = Integer.parseInt(params[0]);
		if (page % 10 == 0) {
			requestParams.put("ri", String.valueOf(page / 10 + 1));
			requestParams.put("rp", String.valueOf(10));
		} else {
			requestParams.put("ri", String.valueOf(2));
			requestParams.put("rp", String.valueOf(page));
		}
		requestParams.put("industryType", "0");

		serviceType = Integer.parseInt(params[1]);
		requestParams.put("ser_type", String.valueOf(serviceType));
		
		if(params[2] != null && params[2].length() != 0){
			requestParams.put("busName", params[2]);
		}
		super.setParams(params);
	}
}
