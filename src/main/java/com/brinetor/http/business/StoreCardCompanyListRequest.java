/*
 * Fetches one page of companies, optionally filtered by name, and merges them into the cached
 * StoreCardCompanyList before broadcasting. setParams turns the caller's count into paging
 * parameters and keeps that count in page, which setResult reads: page 0 starts a fresh cached
 * list, and any other value appends to the list already cached. Each JSON entry becomes a
 * StoreCardCompanyInfo with a fallback name and a completed logo URL.
 */
package com.brinetor.http.business;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.StoreCardCompanyInfo;
import com.brinetor.http.info.StoreCardCompanyList;
import com.brinetor.http.request.CardUtils;
import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreCardCompanyListRequest extends BaseHttpTask
{
	/**
	 * This is the count passed by the caller. Zero means a first load, which empties the cache in
	 * setResult.
	 */
	private int page;
	
	@Override
	public final void setParams(String[] params)
	{
		page = Integer.parseInt(params[0]);

		// When page is a multiple of 10, ri = page/10 + 1 and rp = 10, so page 20 gives ri 3 and
		// rp 10. Otherwise ri is 2 and rp is page itself, so page 7 gives ri 2 and rp 7.
		if (page % 10 == 0){
			requestParams.put("ri", String.valueOf(page / 10 + 1));
			requestParams.put("rp", String.valueOf(10));
		}
		else{
			requestParams.put("ri", String.valueOf(2));
			requestParams.put("rp", String.valueOf(page));
		}
		requestParams.put("industryType", "0");
		requestParams.put("ser_type", "1");
		
		// params[1] is an optional name filter, but params must still have two elements when no
		// name is given.
		if(params[1] != null && params[1].length() != 0)
			requestParams.put("busName", params[1]);
		
		super.setParams(params);
	}

	@Override
	public final void setResult(JSONObject json)
	{
		try
		{
			responseRet = CardUtils.getResultCode(json);

			if (responseRet.equals("0"))
			{
				StoreCardCompanyList companyList = new StoreCardCompanyList();
				// For page 0, an empty list is saved at once, so the cache ends up empty even if
				// the reply carries no data array.
				if(page == 0){
					companyList.setList(new ArrayList<StoreCardCompanyInfo>());
					DataCache.saveStoreCardCompanies(companyList);
				}
				else{
					companyList = DataCache.getStoreCardCompanies();
					if (companyList == null)
					{
						companyList = new StoreCardCompanyList();
						companyList.setList(new ArrayList<StoreCardCompanyInfo>());
					}
				}
				
				

				JSONArray companies = CardUtils.getDataArray(json);//  取得商家

				// With no data array this returns before the later save, so a later page leaves
				// the cache unchanged.
				if (companies == null){
					broadcast("com.brinetor.wevip.kCBFetchStoreCardCompanyListResponse");
					return;
				}

				for (int i = 0; i < companies.length(); i++)
				{
					JSONObject obj = (JSONObject) companies.get(i);
					StoreCardCompanyInfo info = new StoreCardCompanyInfo();
					companyList.getList().add(info);
					info.setCompanyId(obj.optInt("id"));
					String companyName = obj.optString("brand_name");
					// brand_name is preferred, and an empty or "null" value falls back to
					// company_name.
					if(companyName.length() > 0 && !companyName.equals("null")){
						info.setCompanyName(companyName);
					}
					else{
						info.setCompanyName(obj.optString("company_name"));
					}
					info.setCompanyType(obj.optInt("company_type"));
					
					String cardCompanyLogoUrl = obj.optString("logo");
					// This uses the same logo rule as the card list: an empty or "null" value
					// gives "", and a relative path is prefixed with CardUtils.logoBaseUrl.
					if (cardCompanyLogoUrl != null && cardCompanyLogoUrl.length() != 0 && !"null".equals(cardCompanyLogoUrl))
					{
						if (!cardCompanyLogoUrl.startsWith("http://") && !cardCompanyLogoUrl.startsWith("https://"))
							info.setCompanyLogo(CardUtils.logoBaseUrl + cardCompanyLogoUrl);
						else
							info.setCompanyLogo(cardCompanyLogoUrl);
					}
					else
					{
						info.setCompanyLogo("");
					}
					
					// Photo paths are stored as received, with no base URL added.
					info.setSamllPhoto(obj.optString("photo_small"));
					info.setLargePhoto(obj.optString("photo_large"));
					info.setCompanyDescription(obj.optString("short_description"));
					info.setParentId(obj.optInt("parent_id"));
					info.setProductId(obj.optInt("pro_id"));
					info.setCategory(obj.optInt("category"));
					info.setActivityNum(obj.optInt("activity_num"));
					info.setDiscount(obj.optString("discount"));
					info.setIsAlone(obj.optBoolean("is_alone"));
					info.setIsSigned(obj.optBoolean("signed"));
					info.setIsFeatured(obj.optBoolean("featured"));
				}
				
				DataCache.saveStoreCardCompanies(companyList);
			}
			else if(responseRet.equals("9")){
				StoreCardCompanyList companyList = new StoreCardCompanyList();
				if(page == 0){
					companyList.setList(new ArrayList<StoreCardCompanyInfo>());
					DataCache.saveStoreCardCompanies(companyList);
				}
			}

			broadcast("com.brinetor.wevip.kCBFetchStoreCardCompanyListResponse");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final String getTag()
	{
		return "/business/getBusiness";
	}
}
