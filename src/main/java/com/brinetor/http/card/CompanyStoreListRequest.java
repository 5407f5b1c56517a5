/*
 * Fetches every store of one company, caches them under the company id, and then geocodes each
 * store's address. setResult replaces that company's entry in the cached CompanyStoreList and
 * posts one message per store to geocodeHandler. GeoCodeHandler starts a GeoCoder lookup for each
 * message, and GeoCodeResultListener writes the coordinates back, counts down pendingGeocodes and
 * broadcasts a second action when the count reaches zero. storeList and pendingGeocodes are
 * package-visible so the listener can reach them through the handler.
 */
package com.brinetor.http.card;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.CompanyInfo;
import com.brinetor.http.info.CompanyStoreInfo;
import com.brinetor.http.info.CompanyStoreList;
import com.brinetor.http.request.CardUtils;
import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyStoreListRequest extends BaseHttpTask
{
	/**
	 * This is set by setCompanyInfo before setParams, or built from params[0]; setResult reads it
	 * without a null check.
	 */
	private CompanyInfo companyInfo;
	
	/**
	 * Handler's no-argument constructor binds to the Looper of the thread that constructs this
	 * request, so that thread needs a Looper, and geocode lookups run on it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler geocodeHandler = new GeoCodeHandler(this);
	
	/**
	 * This is the store list as re-read from the cache after saving; the listener saves this same
	 * object again after filling in coordinates.
	 */
	CompanyStoreList storeList;
	
	/**
	 * Counts geocode answers still outstanding; it is set to the store count before any message is
	 * posted.
	 */
	int pendingGeocodes;
	
	public final void setCompanyInfo(CompanyInfo info)
	{
		companyInfo = info;
	}

	@Override
	public final void setParams(String[] params)
	{
		// With null or empty params, companyInfo must already be set, or getCompanyId throws
		// NullPointerException.
		if (params != null && params.length > 0)
		{
			// A companyInfo set earlier keeps its own fields; only a missing one is created from
			// params[0].
			if (companyInfo == null)
			{
				companyInfo = new CompanyInfo();
				companyInfo.setCompanyId(params[0]);
			}
			requestParams.put("cid", params[0]);
		}
		else
		{
			requestParams.put("cid", companyInfo.getCompanyId());
		}


		requestParams.put("ri", String.valueOf(1));

		// TODO: 只取前999个商家，如果超过了则不能获取
		requestParams.put("rp", String.valueOf(999));

		super.setParams(params);
	}

	@Override
	public final void setResult(JSONObject json)
	{
		try
		{
			responseRet = CardUtils.getResultCode(json);

			if (responseRet.equals("0") || responseRet.equals("9"))
			{
				// Codes "0" and "9" both give this company a fresh empty list, dropping its
				// previous stores, while other companies' lists in the cache stay.
				CompanyStoreList storeList = DataCache.getCompanyStores();
				if (storeList == null)
				{
					storeList = new CompanyStoreList();
				}
				List<CompanyStoreInfo> stores = new ArrayList<CompanyStoreInfo>();
				storeList.setList(companyInfo.getCompanyId(), stores);

				JSONArray storeArray = CardUtils.getDataArray(json);

				// A missing or empty array saves the company with no stores and broadcasts without
				// any geocoding.
				if (storeArray == null || storeArray.length() == 0)
				{
					DataCache.saveCompanyStores(storeList);
					broadcast("com.brinetor.wevip.kCBFetchCompanyStoreListResponse");
					return;
				}

				for (int i = 0; i < storeArray.length(); i++)
				{
					CompanyStoreInfo storeInfo = new CompanyStoreInfo();
					stores.add(storeInfo);

					JSONObject store = (JSONObject) storeArray.get(i);
					storeInfo.setStoreID(store.optString("id"));
					storeInfo.setCompanyID(companyInfo.getCompanyId());
					storeInfo.setStoreName(store.optString("store_name", ""));
					storeInfo.setStoreArea(store.optString("postcode", ""));
					storeInfo.setStorePhoneNumber(store.optString("phone", ""));
					storeInfo.setProvince(store.optString("province", ""));
					storeInfo.setCity(store.optString("city", ""));
					storeInfo.setDistrict(store.optString("district", ""));
					storeInfo.setStoreAddress(store.optString("address", ""));
					
					// The "" defaults above cover only missing keys; these checks also turn the
					// text "null" from JSON nulls into "".
					if(store.optString("store_name") == null || "null".equals(store.optString("store_name"))){
						storeInfo.setStoreName("");
					}
					if(store.optString("province") == null || "null".equals(store.optString("province"))){
						storeInfo.setProvince("");
					}
					if(store.optString("city") == null || "null".equals(store.optString("city"))){
						storeInfo.setCity("");
					}
					if(store.optString("district") == null || "null".equals(store.optString("district"))){
						storeInfo.setDistrict("");
					}
					if(store.optString("address") == null || "null".equals(store.optString("address"))){
						storeInfo.setStoreAddress("");
					}
					if(store.optString("phone") == null || "null".equals(store.optString("phone"))){
						storeInfo.setStorePhoneNumber("");
					}
					
					storeInfo.setStoreDistance(0);

					// A store without an address gets coordinates 0,0 and the largest possible
					// distance, and is still geocoded below.
					if(storeInfo.getStoreAddress().length() == 0){
						storeInfo.setStoreLatitude(0);
						storeInfo.setStoreLongitude(0);
						storeInfo.setStoreDistance(Double.MAX_VALUE);
					}
					
					// Every store shares the one companyInfo object, whose store count is
					// rewritten each time round and ends as the array length.
					CompanyInfo info = companyInfo;
					if(info == null){
						info = new CompanyInfo();
					}
					
					info.setCompanyId(companyInfo.getCompanyId());
					info.setCompanyStoreCount(String.valueOf(storeArray.length()));
					storeInfo.setCompanyInfo(companyInfo);
				}

				DataCache.saveCompanyStores(storeList);
				
				// Re-reading from the cache makes the geocode listener update and save the object
				// DataCache returned.
				this.storeList = DataCache.getCompanyStores();
				
				List<CompanyStoreInfo> storeInfos = this.storeList.getList(companyInfo.getCompanyId());
				if(storeInfos == null || storeInfos.size() == 0){
					return;
				}
				else{
					// The count is set before posting, so answers count down from the full store
					// count: 3 stores give 3, and the third answer brings it to 0.
					pendingGeocodes = storeInfos.size();
					for(int i = 0; i < storeInfos.size(); i++){
						CompanyStoreInfo storeInfo = storeInfos.get(i);
						Message msg = new Message();
						msg.obj = storeInfo;
						geocodeHandler.sendMessage(msg);
					}
				}

			}
			// The list broadcast goes out right after the lookups are posted, before any
			// coordinates arrive; geocode completion uses its own action.
			broadcast("com.brinetor.wevip.kCBFetchCompanyStoreListResponse");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// The base setResult runs after parsing, including after a caught JSONException; the early
		// returns above skip it.
		super.setResult(json);
	}

	@Override
	public final String getTag()
	{
		return "/business/getStores";
	}
}
