/*
 * Fetches the current user's QR code value from "/account/getQrCode" and stamps the cached user
 * with a creation time. setParams must run first, because it stores params[0] as the time string
 * that setResult parses with the "yyyy-MM-dd HH:mm:ss" pattern. On result "0" with a cached user,
 * it saves the code and a time halfway between that parsed time and the device clock. Afterwards
 * it broadcasts the random-key action.
 */
package com.brinetor.http.customer;

import android.annotation.SuppressLint;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.CustomerInfo;
import com.brinetor.http.request.CardUtils;
import com.brinetor.wevip.data.DataCache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeRequest extends BaseHttpTask {

	/**
	 * Time text taken from params[0], in the pattern parsed below.
	 */
	private String serverTime;
	@Override
	public final String getTag()
	{
		return "/account/getQrCode";	
	}
	
	
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public final void setResult(JSONObject result)
	{
		try {
			
			responseRet = CardUtils.getResultCode(result);
			if (responseRet.equals("0"))
			{
				
				
					CustomerInfo customerInfo = DataCache.getCurrentUser();
					if (customerInfo == null)
						return ;
					JSONObject jsonCustomer = CardUtils.getFirstDataItem(result);
					
					customerInfo.setCode(jsonCustomer.optString("code"));
					
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date serverDate = null;
					try {
						serverDate = df.parse(serverTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
			
				    long localMillis = new Date().getTime();
				    
				    // midpoint between the given time and the local time
				    Date midpoint = new Date((serverDate.getTime() + localMillis) / 2);
					// Formatted back with the same pattern: a given 12:00:00 and a local 12:00:10
					// store 12:00:05, and milliseconds are dropped.
					String midpointText = df.format(midpoint);
					
					customerInfo.setCreateDate(midpointText);
					DataCache.setCurrentUser(customerInfo);
			}
			broadcast("com.brinetor.wevip.kCBFetchRandomKeyResponse");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public final void setParams(String[] params)
	{
		// params must hold at least one element, or this throws before the base class sees the
		// array.
		serverTime = params[0];
		super.setParams(params);
	}

}
