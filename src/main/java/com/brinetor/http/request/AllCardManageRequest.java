/*
 * Keeps the caller's array and formats its first two entries into a card-management path carrying
 * businessId and randomNum.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;

public class AllCardManageRequest extends BaseHttpTask
{
	private String[] params;
	
	@Override
	public final void setParams(String[] array)
	{
		params = array;
	}
	
	@Override
	public final String getTag()
	{
		// setParams must run first, with at least two entries.
		return String.format("/cardManage/allCardManage.htm?businessId=%s&randomNum=%s", params[0], params[1]);
	}
}
