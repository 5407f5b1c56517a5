/*
 * Fetches one company's details by id, optionally with a card id, and caches a CompanyInfo built
 * from the first element of the returned data array. The name falls back from brand_name to
 * company_name. The logo and each gallery image are made absolute against CardUtils.logoBaseUrl,
 * and the result is saved under the id read from the response. After the broadcast, or after a
 * caught JSONException, super.setResult is still called with the raw object.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.CompanyInfo;
import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCompanyInfoRequest extends BaseHttpTask 
{

	
	@Override
	public final String getTag() 
	{
		return "/business/getBusinessInfo";
	}

	@Override
	public final void setResult(JSONObject object) 
	{
		try
		{
			responseRet = CardUtils.getResultCode(object);//check ret message
			int ret = Integer.parseInt(responseRet);
			
			// Any non-negative code is treated as success.
			if(ret>=0)
			{
									
				JSONArray jsonArray = CardUtils.getDataArray(object);
				// Saved even when no data array came back, in which case none of its fields are
				// set.
				CompanyInfo companyInfo = new CompanyInfo();
				
				if(null != jsonArray)
				{

					// Only the first element is read. An empty array throws JSONException, caught
					// below, which skips saving and the broadcast.
					JSONObject jobj = (JSONObject)jsonArray.get(0);	
					
					String tempName=jobj.optString("brand_name");
					// Falls back to company_name when brand_name is missing, empty or the text
					// "null".
					if(null==tempName || tempName.length()<=0 || tempName.equals("null")){
						tempName=jobj.optString("company_name");
					}
					companyInfo.setCompanyName(tempName);
					companyInfo.setCompanyId(jobj.optString("id"));
					companyInfo.setCompanyDiscount(jobj.optString("discount"));
					companyInfo.setCompanyDescription(jobj.optString("short_description"));
					companyInfo.setIsFeaured(jobj.optBoolean("signed"));
					companyInfo.setCompanyStoreCount(jobj.optString("store_count"));
					companyInfo.setCompanyType(jobj.optString("company_type"));
					String imgUrl = jobj.optString("logo");
					if(null != imgUrl && imgUrl.length() != 0 && !"null".equals(imgUrl)) 
					{
						if(!imgUrl.startsWith("http://") && !imgUrl.startsWith("https://"))
						{
							imgUrl = CardUtils.logoBaseUrl + imgUrl;
							companyInfo.setCompanyLogo(imgUrl);
						}
						else 
						{
							companyInfo.setCompanyLogo(imgUrl);
						}
					}
					else 
					{
						companyInfo.setCompanyLogo("");
					}
					
					JSONArray companyImagsArray = jobj.optJSONArray("imags");
					if(null != companyImagsArray)
					{
						List<String> companyImgs = new ArrayList<String>();
						for (int i = 0; i < companyImagsArray.length(); i++) 
						{
							JSONObject imgObj = companyImagsArray.getJSONObject(i);
							String comImg = imgObj.optString("image");
							// Empty or "null" gallery entries are dropped instead of being kept as
							// empty strings.
							if(null != comImg && comImg.length() != 0 && !"null".equals(comImg)) 
							{
								if(!comImg.startsWith("http://") && !comImg.startsWith("https://"))
								{
									comImg = CardUtils.logoBaseUrl + comImg;
									companyImgs.add(comImg);
								}
								else 
								{
									companyImgs.add(comImg);
								}
							}
						}
						companyInfo.setCompanyImgs(companyImgs);
					}					
				}
				// Keyed by the id parsed from the response, not by the cid that was sent.
				DataCache.saveCompanyInfo(companyInfo.getCompanyId(), companyInfo);
			}
			sendBroadcast("com.brinetor.wevip.kCBFetchCompanyInfoResponse");
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		super.setResult(object);
	}

	@Override
	public final void setParams(String[] array)
	{
		requestParams.put("cid", array[0]);
		// cardId is optional and is sent only when a second, non-null entry exists.
		if(array.length>1&&array[1]!=null){
			requestParams.put("cardId", array[1]);
		}		
		
		super.setParams(array);
	}
	
}
