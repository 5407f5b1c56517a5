/*
 * Fetches a page of business cards, optionally filtered by a keyword, into a single shared cache
 * list. setParams derives the page from the loaded count and records it. setResult resets the
 * cached list on page 1 or appends otherwise, then parses each card including logo and front photo
 * URLs, saves the list and broadcasts. It calls the same endpoint with the same fixed type value
 * as the company-card request, but sends no company id.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.StoreCardInfo;
import com.brinetor.http.info.StoreCardList;
import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetStoreCardsRequest  extends BaseHttpTask
{
	private int pageSize;
	/**
	 * Set by setParams and read by setResult: 1 means start a new list.
	 */
	private int currentPage;
	
	@Override
	public final String getTag() 
	{
		return "/business/getBusinessCards";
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
				StoreCardList storeCardList = new StoreCardList();
				if(currentPage==1)
				{
					storeCardList.setCardList(new ArrayList<StoreCardInfo>());
					// Clears the cache before parsing so page 1 never keeps earlier results.
					DataCache.saveStoreCards(storeCardList);
				}
				else 
				{
					storeCardList = DataCache.getStoreCards(); 
				}
				
				//parser data
				JSONArray jsonArray = CardUtils.getDataArray(object);
				
				if(null != jsonArray)
				{
					for (int i = 0; i < jsonArray.length(); i++) 
					{
						StoreCardInfo cardInfo = new StoreCardInfo();
						// Appended first and then filled in place.
						storeCardList.getCardList().add(cardInfo);
						
						JSONObject jobj = (JSONObject)jsonArray.get(i);
						cardInfo.setCardId(jobj.optString("id"));	
						cardInfo.setCardName(jobj.optString("product_name"));
						cardInfo.setCardType(jobj.optString("type"));
						cardInfo.setDiscount(jobj.optString("discount"));
						cardInfo.setMaxMoney(jobj.optString("max_recharge"));
						cardInfo.setMinMoney(jobj.optString("min_recharge"));
						cardInfo.setStoreName(jobj.optString("company_name"));
						cardInfo.setPrice(jobj.optString("price"));						
						cardInfo.setShort_description(jobj.optString("short_description"));
						cardInfo.setSigned(jobj.optBoolean("signed"));
						cardInfo.setStoreId(jobj.optString("cid"));
						cardInfo.setExpireDate(jobj.optString("expired_date"));
						cardInfo.setUserCount(jobj.optString("user_count"));
						// Logo paths get the logoBaseUrl prefix and front photos below get the
						// shopUrl prefix. Empty or "null" values become "".
						String imgUrl = jobj.optString("logo");
						if(null != imgUrl && imgUrl.length() != 0 && !"null".equals(imgUrl)) 
						{
							if(!imgUrl.startsWith("http://") && !imgUrl.startsWith("https://"))
							{
								imgUrl = CardUtils.logoBaseUrl + imgUrl;
								cardInfo.setStoreLogo(imgUrl);
							}
							else 
							{
								cardInfo.setStoreLogo(imgUrl);
							}
						}
						else 
						{
							cardInfo.setStoreLogo("");
						}
						
						
						imgUrl = jobj.optString("front_photo");
						if(null != imgUrl && imgUrl.length() != 0 && !"null".equals(imgUrl)) 
						{
							if(!imgUrl.startsWith("http://") && !imgUrl.startsWith("https://"))
							{
								imgUrl = CardUtils.shopUrl + imgUrl;
								cardInfo.setCardPic(imgUrl);
							}
							else 
							{
								cardInfo.setCardPic(imgUrl);
							}
						}
						else 
						{
							cardInfo.setCardPic("");
						}
					}
				}
				// Saved after any non-negative code, including when no data array came back.
				DataCache.saveStoreCards(storeCardList);
			}
			sendBroadcast("com.brinetor.wevip.kCBFetchStoreCardListResponse");
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public final void setParams(String[] array)
	{
		// array holds the loaded count, the page size and an optional keyword. The page size must
		// be non-zero.
		int currentCount = Integer.parseInt(array[0]);
		pageSize = Integer.parseInt(array[1]);
		//发送请求参数
		if(currentCount % pageSize == 0)
		{
			// E.g. 30 loaded at size 10 requests page 4 of size 10.
			currentPage = currentCount / pageSize + 1;
			requestParams.put("ri",String.valueOf((currentCount / pageSize + 1)));
			requestParams.put("rp",String.valueOf(pageSize));
		}
		else
		{
			// E.g. 25 loaded at size 10: 25 becomes the page size and page 2 is requested.
			// currentPage 2 makes setResult append.
			currentPage = 2;
			requestParams.put("ri",String.valueOf(2));
			requestParams.put("rp",String.valueOf(currentCount));
		}
		if(null != array[2] && array[2].length() > 0)
		{
			requestParams.put("keyword",array[2]);//搜索内容
		}	
		requestParams.put("type", "23");
		
		super.setParams(array);
	}
}
