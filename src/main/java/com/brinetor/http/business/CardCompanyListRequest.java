/*
 * Fetches one page of businesses with service type fixed at "0" and keeps a cumulative
 * AddCardCompanyList in DataCache: page 0 starts an empty list, and later pages append to what is
 * cached. Each JSON item becomes an AddCardCompanyInfo, with the brand name preferred over the
 * company name and relative logo paths prefixed. The result is announced with
 * "com.brinetor.wevip.kCBFetchAddCardCompanyListResponse".
 */
package com.brinetor.http.business;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.AddCardCompanyInfo;
import com.brinetor.http.info.AddCardCompanyList;
import com.brinetor.http.request.CardUtils;
import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardCompanyListRequest extends BaseHttpTask {

	/**
	 * Set by setParams and read in setResult to decide whether the cached list is reset or
	 * extended.
	 */
	private int page;

	@Override
	public final String getTag() {
		return "/business/getBusiness";
	}

	@Override
	public final void setResult(JSONObject responseJson) {
		try {
			responseRet = CardUtils.getResultCode(responseJson);
			if (responseRet.equals("0")) {
				AddCardCompanyList cardCompanyList = new AddCardCompanyList();
				//首先获取缓存以前的 新增卡会员列表
				if (page == 0) {
					cardCompanyList.setList(new ArrayList<AddCardCompanyInfo>());
					// Page 0 clears the cache immediately, before the data array is checked.
					DataCache.saveAddCardCompanies(cardCompanyList);
				} else {
					cardCompanyList = DataCache.getAddCardCompanies();
					if (cardCompanyList == null) {
						cardCompanyList = new AddCardCompanyList();
						cardCompanyList.setList(new ArrayList<AddCardCompanyInfo>());
					}
				}

				//再获取服务器返回的数据列表
				JSONArray cardArr = CardUtils.getDataArray(responseJson);
				// A missing array broadcasts without saving, leaving earlier cached pages in
				// place.
				if (cardArr == null) {
					broadcast("com.brinetor.wevip.kCBFetchAddCardCompanyListResponse");
					return;
				}
				for (int index = 0; index < cardArr.length(); index++) {
					JSONObject cardObj = (JSONObject) cardArr.get(index);
					AddCardCompanyInfo item = new AddCardCompanyInfo();
					cardCompanyList.getList().add(item);
					item.setCompanyId(cardObj.optInt("id"));
					String brandName = cardObj.optString("brand_name");
					// A missing key gives "" and a JSON null gives "null" from optString; both use
					// company_name instead.
					if (brandName.length() > 0 && !brandName.equals("null")) {
						item.setCompanyName(brandName);
					} else {
						item.setCompanyName(cardObj.optString("company_name"));
					}
					item.setCompanyType(cardObj.optInt("company_type"));
					String logoURL = cardObj.optString("logo");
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
				DataCache.saveAddCardCompanies(cardCompanyList);
			} else if (responseRet.equals("9")) {
				// Code "9" empties the cache only for page 0; later pages keep what was cached.
				AddCardCompanyList cardCompanyList = new AddCardCompanyList();
				//第一页时清空缓存的列表
				if (page == 0) {
					cardCompanyList.setList(new ArrayList<AddCardCompanyInfo>());
					DataCache.saveAddCardCompanies(cardCompanyList);
				}
			}

			// A JSONException jumps past this line, so no broadcast is sent in that case.
			broadcast("com.brinetor.wevip.kCBFetchAddCardCompanyListResponse");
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
		requestParams.put("ser_type", "0");
		
		if(params[1] != null && params[1].length() != 0){
			requestParams.put("busName", params[1]);
		}
		super.setParams(params);
	}
}
