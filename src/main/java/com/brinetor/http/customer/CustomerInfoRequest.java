/*
 * Fetches the customer profile from "/account/getCustomer" and merges it into the current user
 * held in DataCache. On result code "0" it reads the first data item, sets name, sex, birthday,
 * photo, grade and points, and stores the user back. The personal-info action is broadcast for any
 * result code, but a JSONException skips the broadcast.
 */
package com.brinetor.http.customer;

import com.google.gson.Gson;
import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.CustomerInfo;
import com.brinetor.http.request.CardUtils;
import com.brinetor.util.UserDefaults;
import com.brinetor.wevip.data.DataCache;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerInfoRequest extends BaseHttpTask
{

	@Override
	public final String getTag()
	{
		return "/account/getCustomer";	
	}
	
	
	
	@Override
	public final void setResult(JSONObject result)
	{
		try
		{
			responseRet = CardUtils.getResultCode(result);
			if (responseRet.equals("0"))
			{
				// A cached user is updated in place. Only when none is cached is one built from
				// the whole response with gson.fromJson.
				CustomerInfo customerInfo = DataCache.getCurrentUser();
				

				JSONObject jsonCustomer = CardUtils.getFirstDataItem(result);
				
				Gson gson = new Gson();
				if (customerInfo == null)
				{
				  customerInfo = gson.fromJson(jsonCustomer.toString(), CustomerInfo.class);
				}
				customerInfo.setName(jsonCustomer.optString("name"));
				// An empty sex value falls back to UserDefaults.defaultSex.
				customerInfo.setSex(jsonCustomer.optString("sex").length() > 0 ? jsonCustomer.optString("sex") : UserDefaults.defaultSex);
				customerInfo.setBirthDay(jsonCustomer.optString("birthDay"));
				String pic = jsonCustomer.optString("photo");
				// The text "null", which optString yields for a JSON null, is treated like an
				// empty photo and clears it to "".
				if (pic != null && pic.length() != 0 && !"null".equals(pic))
				{
					if (!pic.startsWith("http://") && !pic.startsWith("https://"))
					{
						customerInfo.setPhoto(CardUtils.mainUrl + pic);
					}
					else
					{
						customerInfo.setPhoto(pic);
					}
				}
				else
				{
					customerInfo.setPhoto("");
				}
				
				// Grade and points become 0 when empty or "null"; otherwise the text must be an
				// integer for Integer.valueOf.
				if (jsonCustomer.optString("grade") != null && jsonCustomer.optString("grade").length() != 0 && !jsonCustomer.optString("grade").equals("null"))
		    	{
					customerInfo.setGrade(Integer.valueOf(jsonCustomer.optString("grade")));
		    	}
				else
				{
					customerInfo.setGrade(0);
				}
				
				if (jsonCustomer.optString("points") != null && jsonCustomer.optString("points").length() != 0 && !jsonCustomer.optString("points").equals("null"))
		    	{
					customerInfo.setPoints(Integer.valueOf(jsonCustomer.optString("points")));
		    	}
				else
				{
					customerInfo.setPoints(0);
				}
			
				DataCache.setCurrentUser(customerInfo);
				
			}
			broadcast("com.brinetor.wevip.kCBFetchPersonalInfoResponse");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	
	@Override
	public final void setParams(String[] params)
	{
		// No request parameters are added beyond what the base class does with the given array.
		super.setParams(params);
	}

	
	
}
