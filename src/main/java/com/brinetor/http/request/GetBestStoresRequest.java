/*
 * Fetches a page of featured businesses for one industry type and merges it into the cache keyed
 * by that type. setParams turns the caller's count of already-loaded items into a page index and
 * size and records the page. setResult then either starts a fresh cached list on page 1 or appends
 * to the cached one. It builds one entry per returned object with image paths made absolute, saves
 * the list back and broadcasts. setParams must run before setResult because the page number
 * decides whether the cache is reset.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.BestStoreInfo;
import com.brinetor.http.info.BestStoreList;
import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBestStoresRequest extends BaseHttpTask 
{
	private int pageSize;
	/**
	 * Set by setParams and read by setResult: 1 means start a new list, anything else means
	 * append.
	 */
	private int currentPage;
	/**
	 * Cache key used both to read and to save the list.
	 */
	private String industryType;
	
	@Override
	public final String getTag() 
	{
		return "/business/getBusiness";
	}
	
	@Override
	public final void setResult(JSONObject object) 
	{
		try
		{
			responseRet = CardUtils.getResultCode(object);//check ret message
			int ret = Integer.parseInt(responseRet);
			if(ret>=0)
			{
				BestStoreList bestStoreList = new BestStoreList();
				// Page 1 saves an empty list right away, so the cache is cleared even if the
				// response carries no data.
				if(currentPage==1)
				{
					bestStoreList.setBestStoreInfos(new ArrayList<BestStoreInfo>());
					DataCache.saveBestStores(bestStoreList,industryType);
				}
				else 
				{
					// Later pages append to the list already cached for the same industry type.
					bestStoreList = DataCache.getBestStores(industryType);
				}
				
				//parser data
				JSONArray jsonArray = CardUtils.getDataArray(object);
				
				if(null != jsonArray)
				{
					for (int i = 0; i < jsonArray.length(); i++) 
					{
						BestStoreInfo bestStoreInfo = new BestStoreInfo();
						// The entry is added before its fields are set and is filled in place
						// through the same reference.
						bestStoreList.getBestStoreInfos().add(bestStoreInfo);
						
						JSONObject jobj = (JSONObject)jsonArray.get(i);					
						bestStoreInfo.setCompanyId(jobj.optString("id"));
						bestStoreInfo.setCompanyName(jobj.optString("company_name"));
						bestStoreInfo.setIsSupport(jobj.optBoolean("signed"));
						bestStoreInfo.setDisCount(jobj.optString("discount"));
						bestStoreInfo.setSortID(jobj.optString("ordering"));
						String imgUrl = jobj.optString("logo");
						// An empty value or the literal text "null" counts as no image and becomes
						// "". Relative paths get CardUtils.logoBaseUrl prepended, and absolute
						// http or https URLs are kept as they are.
						if(null != imgUrl && imgUrl.length() != 0 && !"null".equals(imgUrl)) 
						{
							if(!imgUrl.startsWith("http://") && !imgUrl.startsWith("https://"))
							{
								imgUrl = CardUtils.logoBaseUrl + imgUrl;
								bestStoreInfo.setLogoUrl(imgUrl);
							}
							else 
							{
								bestStoreInfo.setLogoUrl(imgUrl);
							}
						}
						else
						{
							bestStoreInfo.setLogoUrl("");
						}
						
						
						// The small and large photos follow the same rule and use the same
						// logoBaseUrl prefix.
						imgUrl = jobj.optString("photo_small");
						if(null != imgUrl && imgUrl.length() != 0 && !"null".equals(imgUrl)) 
						{
							if(!imgUrl.startsWith("http://") && !imgUrl.startsWith("https://"))
							{
								imgUrl = CardUtils.logoBaseUrl + imgUrl;
								bestStoreInfo.setPicUrl(imgUrl);
							}
							else 
							{
								bestStoreInfo.setPicUrl(imgUrl);
							}
						}
						else 
						{
							bestStoreInfo.setPicUrl("");
						}
						
						imgUrl = jobj.optString("photo_large");
						if(null != imgUrl && imgUrl.length() != 0 && !"null".equals(imgUrl)) 
						{
							if(!imgUrl.startsWith("http://") && !imgUrl.startsWith("https://"))
							{
								imgUrl = CardUtils.logoBaseUrl + imgUrl;
								bestStoreInfo.setBigPicUrl(imgUrl);
							}
							else 
							{
								bestStoreInfo.setBigPicUrl(imgUrl);
							}
						}
						else 
						{
							bestStoreInfo.setBigPicUrl("");
						}
						
					}
					// Saved only when a data array came back. Page 1 already stored an empty list
					// above.
					DataCache.saveBestStores(bestStoreList,industryType);
				}
			}
			
			sendBroadcast("com.brinetor.wevip.kCBFetchBestStoreResponse");
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}		
	}
	
	@Override
	public final void setParams(String[] array) 
	{
		// array holds the loaded count, the page size, the industry type and an optional business
		// name filter. The page size must be non-zero.
		int currentCount = Integer.parseInt(array[0]);
		pageSize = Integer.parseInt(array[1]);
		industryType = array[2];
		String busNam = array[3];
		//发送请求参数
		if(currentCount % pageSize == 0)
		{
			// When the loaded count is a whole number of pages, the next page is requested: 20
			// loaded at size 10 gives ri=3, rp=10.
			currentPage = currentCount / pageSize + 1;
			requestParams.put("ri",String.valueOf((currentCount / pageSize + 1)));
			requestParams.put("rp",String.valueOf(pageSize));
		}
		else
		{
			// Otherwise the count itself becomes the page size and page 2 is asked for: 15 loaded
			// gives ri=2, rp=15. currentPage 2 makes setResult append.
			currentPage = 2;
			requestParams.put("ri",String.valueOf(2));
			requestParams.put("rp",String.valueOf(currentCount));
		}		
		requestParams.put("industryType",industryType);
		requestParams.put("isFeatured","1");
		// The name filter is sent only when non-empty.
		if(null != busNam && busNam.length() != 0)
		{
			requestParams.put("busNam",busNam);
		}
		
		super.setParams(array);
	}
}
