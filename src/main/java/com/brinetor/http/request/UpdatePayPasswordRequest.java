/*
 * Sends a new payment password, stores the result code and broadcasts. No server message is read,
 * so listeners see only the code.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;

import org.json.JSONObject;

public class UpdatePayPasswordRequest extends BaseHttpTask 
{

	@Override
	public final void setParams(String[] array)
	{
		// Reads array[0] unconditionally, so an empty array throws here.
		requestParams.put("pass", array[0]);
		
		super.setParams(array);
	}
	
	
	@Override
	public final String getTag() {
		return "/account/updatePayPassword";
	}
	@Override
	public final void setResult(JSONObject object) 
	{
		try
		{
			responseRet = CardUtils.getResultCode(object);	
		
			sendBroadcast("com.brinetor.wevip.kCBEditPaymentPwdResponse");
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	}

}
