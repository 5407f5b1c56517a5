/*
 * Loads one page of news entries from "/system/getBlogs" into the MicroNewsList held in DataCache.
 * setParams turns the item offset into page parameters. setResult starts a fresh list when the
 * offset is 0 and otherwise appends to the cached list, then broadcasts the news action. A result
 * of "9" at offset 0 stores an empty list, so earlier entries are cleared.
 */
package com.brinetor.http.news;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.MicroNewsInfo;
import com.brinetor.http.info.MicroNewsList;
import com.brinetor.http.request.CardUtils;
import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MicroNewsRequest  extends BaseHttpTask {

	/**
	 * Number of entries already loaded, parsed from params[0]; 0 means the first page.
	 */
	private int offset;
	
	@Override
	public final String getTag()
	{
		return "/system/getBlogs";
	}

	
	
	@Override
	public final void setResult(JSONObject result)
	{
		try {
			responseRet = CardUtils.getResultCode(result);
			if (responseRet.equals("0"))
			{
				MicroNewsList newsList = null;
				if (offset == 0)
				{
					newsList = new MicroNewsList();
					newsList.setList(new ArrayList<MicroNewsInfo>());
					// The new empty list is saved before parsing, so the cache is cleared even
					// when the data array turns out to be missing.
					DataCache.saveMicroNews(newsList);
				}
				else
				{
					newsList = DataCache.getMicroNews();
					if (newsList == null) {
						newsList = new MicroNewsList();
						newsList.setList(new ArrayList<MicroNewsInfo>());
						DataCache.saveMicroNews(newsList);
					}
				}
				// With no data array the action is broadcast and the method returns, leaving
				// whatever list was saved above.
				JSONArray newsArray = CardUtils.getDataArray(result);
				if (newsArray == null)
				{
				  broadcast("com.brinetor.wevip.kCBFetchMicroNewsResponse");
				  return ; 
				}
					
				for (int i = 0; i < newsArray.length(); i++) 
				{
					MicroNewsInfo newsInfo = new MicroNewsInfo();
					// The entry is added before its fields are set; it is the same object, so the
					// setters below still show in the list.
					newsList.getList().add(newsInfo);
					JSONObject newsJson = (JSONObject) newsArray.get(i);
					
					newsInfo.setNewsID(newsJson.optString("id"));
					
					String pic = newsJson.optString("photo");
					if (pic != null && pic.length() != 0 && !"null".equals(pic))
					{
						if (!pic.startsWith("http://") && !pic.startsWith("https://"))
						{
							// Relative photo paths are prefixed with CardUtils.payUrl, and
							// absolute http or https paths are kept.
							newsInfo.setPicUrl(CardUtils.payUrl + pic);
						}
						else
						{
							newsInfo.setPicUrl(pic);
						}
					}
					else
					{
				    	newsInfo.setPicUrl("");
					}
					newsInfo.setNewsUrl(newsJson.optString("link"));
					newsInfo.setNewsTitle(newsJson.optString("title"));
					newsInfo.setNewsDescription(newsJson.optString("contents"));
					
					newsInfo.setCompanyType(newsJson.optString("companyType"));
					newsInfo.setOrder(newsJson.optString("ordering"));
					newsInfo.setPublished(newsJson.optString("published"));
					newsInfo.setApproved(newsJson.optString("approved"));
					newsInfo.setHits(newsJson.optString("hits"));
					
					newsInfo.setDate(newsJson.optString("createDate"));
				}
				// The list is saved again after the new entries are appended.
				DataCache.saveMicroNews(newsList);
			}
			else if (responseRet.equals("9"))
			{
				// For a later page, "9" keeps the entries already cached.
				if (offset == 0)
				{
					MicroNewsList newsList = new MicroNewsList();
					newsList.setList(new ArrayList<MicroNewsInfo>());
					DataCache.saveMicroNews(newsList);
				}
			}
			
			broadcast("com.brinetor.wevip.kCBFetchMicroNewsResponse");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public final void setParams(String[] params)
	{
		offset = Integer.parseInt(params[0]);
		
		// Paging example: offset 0 sends ri 1 and rp 10, and offset 20 sends ri 3 and rp 10. An
		// offset such as 15, which is not a multiple of 10, sends ri 2 and rp 15.
		if ((offset % 10) == 0)
		{
			requestParams.put("ri", String.valueOf((offset/10 + 1)));
			requestParams.put("rp", String.valueOf(10));
			
		}
		else
		{
			requestParams.put("ri", String.valueOf(2));
			requestParams.put("rp", String.valueOf(offset));
		}
		
		
		// The base class is called only after requestParams holds the paging values.
		super.setParams(params);
	}
	
}
