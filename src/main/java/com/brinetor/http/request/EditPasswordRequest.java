/*
 * Sends a password change with the current and new password, then reads the result code and
 * broadcasts a completion action. The server's message is kept only when the code is negative.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;

import org.json.JSONObject;

public class EditPasswordRequest extends BaseHttpTask 
{

	@Override
	public final void setParams(String[] array)
	{
		if (array.length > 0) 
		{			
			// Null or empty entries are left out of the request. array[1] is read whenever the
			// array is non-empty, so callers pass two entries.
			if (null != array[0] && !"".equals(array[0])) 
			{
				requestParams.put("pass", array[0]);
			}
			if (null != array[1] && !"".equals(array[1])) 
			{
				requestParams.put("newPass", array[1]);
			}			
		}
		super.setParams(array);
	}
	
	
	@Override
	public final String getTag() {
		return "/account/editPassWord";
	}
	@Override
	public final void setResult(JSONObject object) 
	{
		try
		{
			responseRet = CardUtils.getResultCode(object);////check ret message
			// A non-numeric code throws here and is caught below, which skips the broadcast.
			int ret = Integer.parseInt(responseRet);
			if(ret<0)
			{
				responseMsg = CardUtils.getRemindMessage(object);
			}

			sendBroadcast("com.brinetor.wevip.kCBEditPassWordResponse");
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	}

}
