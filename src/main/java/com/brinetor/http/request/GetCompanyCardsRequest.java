/*
 * Fetches a company's cards page by page and keeps them in the cache under the company id.
 * setParams derives the page from the loaded count and stores that count and the id. setResult
 * uses the count to reset or extend the cached list and converts each returned object into a card
 * entry, with absolute image URLs and a remapped card type. It attaches the CardCompanyInfo given
 * through setCompanyInfo, saves, and broadcasts. Code "9" only clears the cache on a first load,
 * and any other non-"0" code changes nothing before the broadcast.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.CardCompanyInfo;
import com.brinetor.http.info.CompanyCardInfo;
import com.brinetor.http.info.CompanyCardList;
import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCompanyCardsRequest extends BaseHttpTask 
{
	private int loadedCount;
	/**
	 * Fixed page size used in the ri/rp computation.
	 */
	private int pageSize = 10;
	private String companyId;
	/**
	 * Attached to every parsed card. It stays null unless setCompanyInfo was called before the
	 * response is handled.
	 */
	private CardCompanyInfo companyInfo;
	
	public final void setCompanyInfo(CardCompanyInfo companyInfo) {
		this.companyInfo = companyInfo;
	}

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
			if("0".equals(responseRet))
			{
				CompanyCardList companyCardList = new CompanyCardList();
				// 0 means a first load, which resets the cache. Otherwise results append, and a list
				// is created if none is cached.
				if(loadedCount==0)
				{
					companyCardList.setList(new ArrayList<CompanyCardInfo>());
					DataCache.saveCompanyCards(companyCardList,companyId);
				}
				else 
				{
					companyCardList = DataCache.getCompanyCards(companyId);
					
					if(companyCardList==null)
					{
						companyCardList = new CompanyCardList();
						companyCardList.setList(new ArrayList<CompanyCardInfo>());
					}
				}
				
				//parser data
				JSONArray jsonArray = CardUtils.getDataArray(object);
				
				// Nothing is saved for an empty or absent array. On a later page with no cached
				// list, the freshly created list is then dropped.
				if(null != jsonArray && jsonArray.length()>0)
				{
					for (int i = 0; i < jsonArray.length(); i++) 
					{					
						
						JSONObject jobj = (JSONObject)jsonArray.get(i);
						
						CompanyCardInfo cardInfo = new CompanyCardInfo();					
							
						// Empty or "null" paths become "". Relative paths are prefixed with
						// CardUtils.shopUrl, and http or https URLs are kept.
						String imgUrl = jobj.optString("logo");
						if(imgUrl!=null&&imgUrl.length()!=0 && !"null".equals(imgUrl))
						{
							if(!imgUrl.startsWith("http://")&&!imgUrl.startsWith("https://"))
							{
								imgUrl = CardUtils.shopUrl+imgUrl;
								cardInfo.setLogoUrl(imgUrl);
							}
							else 
							{
								cardInfo.setLogoUrl(imgUrl);
							}	
						}
						else
						{
							cardInfo.setLogoUrl("");
						}
						
						imgUrl = jobj.optString("front_photo");
						if(imgUrl!=null&&imgUrl.length()!=0 && !"null".equals(imgUrl))
						{
							if(!imgUrl.startsWith("http://")&&!imgUrl.startsWith("https://"))
							{
								imgUrl = CardUtils.shopUrl+imgUrl;
								cardInfo.setPicUrl(imgUrl);
							}
							else 
							{
								cardInfo.setPicUrl(imgUrl);
							}
						}
						else
						{
							cardInfo.setPicUrl("");
						}	
						cardInfo.setCardName(jobj.optString("product_name"));
						cardInfo.setCardDescription(jobj.optString("short_description"));
						cardInfo.setValidDate(jobj.optString("expired_date"));
						cardInfo.setMoney(jobj.optString("buy_price"));
						cardInfo.setCardMoney(jobj.optString("price"));
						cardInfo.setReceive_card_num(jobj.optInt("receive_card_num"));
						
						// Server type codes are remapped for the card: 3 to 2, 4 to 3, 5 to 1, 2
						// to 4, anything else to 0. parseInt needs a numeric type value here.
						int serverType = Integer.parseInt(jobj.optString("type"));
						if(serverType==3)
						{
							cardInfo.setCardType(String.valueOf(2));
						}
						else if(serverType==4)
						{
							cardInfo.setCardType(String.valueOf(3));
						}
						else if(serverType==5)
						{
							cardInfo.setCardType(String.valueOf(1));
						}
						else if(serverType ==2)
						{
							cardInfo.setCardType(String.valueOf(4));
						}
						else 
						{
							cardInfo.setCardType(String.valueOf(0));
						}							
						cardInfo.setCardID(jobj.optString("id"));
						cardInfo.setCompanyID(jobj.optString("cid"));
						cardInfo.setCompanyName(jobj.optString("company_name"));
						cardInfo.setCompanyInfo(companyInfo);
						
						String activities=jobj.optString("sac_id");
						// These three optional fields stay unset when the value is the text
						// "null". An empty string is still stored.
						if(null != activities && !activities.equals("null"))
						{
							cardInfo.setActivities(activities);
						}
						String discountMoney = jobj.optString("discount_money");
						if(discountMoney!=null&&!discountMoney.equals("null"))
						{
							cardInfo.setDisCountMoney(discountMoney);
						}
						String giftDiscount = jobj.optString("gift_discount");
						if(null != giftDiscount && !giftDiscount.equals("null"))
						{
							cardInfo.setGiftDiscount(giftDiscount);
						}
						
						companyCardList.getList().add(cardInfo);
					}
					DataCache.saveCompanyCards(companyCardList,companyId);
				}
			}
			else if(responseRet.equals("9")) 
			{
				// With code 9, a first load stores an empty list. On later pages the cached list
				// is left as it is.
				CompanyCardList companyCardList = new CompanyCardList();
				if(loadedCount==0)
				{
					companyCardList.setList(new ArrayList<CompanyCardInfo>());
					DataCache.saveCompanyCards(companyCardList,companyId);
				}
			}
			
			sendBroadcast("com.brinetor.wevip.kCBFetchCompanyCardResponse");
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}		
	}
	
	@Override
	public final void setParams(String[] array) 
	{
		// array[0] is the count of cards already loaded and array[1] the company id.
		loadedCount = Integer.parseInt(array[0]);
		//发送请求参数
		if(loadedCount % pageSize == 0)
		{
			// Whole pages loaded: ask for the next one, e.g. 20 loaded gives ri=3, rp=10.
			requestParams.put("ri",String.valueOf(loadedCount / pageSize + 1));
			requestParams.put("rp",String.valueOf(pageSize));
		}
		else
		{
			// Partial page: 7 loaded gives ri=2, rp=7.
			requestParams.put("ri",String.valueOf(2));
			requestParams.put("rp",String.valueOf(loadedCount));
		}
		companyId = array[1];
		requestParams.put("cid",array[1]);
		// The type filter is sent with the fixed value 23.
		requestParams.put("type", "23");
		
		super.setParams(array);
	}
	
}
