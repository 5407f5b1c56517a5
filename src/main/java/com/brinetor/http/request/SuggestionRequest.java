/*
 * Submits feedback text to the suggestion endpoint and broadcasts once the result is read, keeping
 * the server's message whenever the code is anything but "0".
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;

import org.json.JSONObject;

public class SuggestionRequest  extends BaseHttpTask
{
	@Override
	public final void setParams(String[] array) 
	{
		if (array.length > 0) 
		{
			
			// A null or empty text is not put into the request, but super.setParams still runs.
			if (null != array[0] && !"".equals(array[0])) 
			{
				requestParams.put("feedContent", array[0]);
			}		
			
		}
		super.setParams(array);
		
	}
	
	@Override
	public final String getTag() 
	{
		return "/account/suggestion";
	}
	
	@Override
	public final void setResult(JSONObject object) 
	{
		try
		{
			//检查是否有异常
			responseRet = CardUtils.getResultCode(object);			
			if(!responseRet.equals("0"))
			{
				responseMsg = CardUtils.getRemindMessage(object);
			}

			sendBroadcast("com.brinetor.wevip.kCBFeedAddResponse");
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	}

}
