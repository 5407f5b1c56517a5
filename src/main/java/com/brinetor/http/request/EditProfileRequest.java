/*
 * Sends name, sex and an optional birthday to the profile endpoint. On result code "0" it copies
 * those same request values into the cached current user, so the cache reflects what was sent, not
 * anything parsed from the response. Otherwise it keeps the server's message. Both paths end in a
 * broadcast unless an exception is caught.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.CustomerInfo;
import com.brinetor.wevip.data.DataCache;

import org.json.JSONObject;

public class EditProfileRequest  extends BaseHttpTask
{
	@Override
	public final void setParams(String[] array)
	{
		// A non-empty array needs three entries. Birthday is omitted when array[2] is null, and
		// name and sex are put even when null.
		if (array.length > 0) 
		{
			requestParams.put("name", array[0]);
			requestParams.put("sex", array[1]);
			if(array[2] != null)
			{
				requestParams.put("birthday", array[2]);
			}
		}
		super.setParams(array);
	}
	
	
	@Override
	public final String getTag() 
	{
		return "/account/editProfile";				
	}
	
	@Override
	public final void setResult(JSONObject object)
	{
		try
		{
			responseRet = CardUtils.getResultCode(object);//check ret message
			if(responseRet.equals("0"))
			{
				CustomerInfo customerInfo = DataCache.getCurrentUser();
				
				if(requestParams.get("name").toString() == null || "".equals(requestParams.get("name").toString()))
				{
					customerInfo.setName("");
				}
				else 
				{
					customerInfo.setName(requestParams.get("name").toString());
				}
				// Birthday is read back from the request map, so an omitted birthday becomes an
				// empty string in the cache.
				if(requestParams.get("birthday")==null)
				{
					customerInfo.setBirthDay("");
				}
				else 
				{
					customerInfo.setBirthDay(requestParams.get("birthday").toString());	
				}
				
				customerInfo.setSex(requestParams.get("sex").toString());
				
				DataCache.setCurrentUser(customerInfo);
				
			}
			else
			{
				responseMsg = CardUtils.getRemindMessage(object);
			}
			sendBroadcast("com.brinetor.wevip.kCBEditCustomerResponse");
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	}
	
	
}
