/*
 * Base for request objects. It stores the caller's string arguments, adds the current user's token
 * and id to a parameter map, records the response code and message, and sends them out as a
 * broadcast limited to the app. setResult posts to a handler whose TaskHandler calls onMessage on
 * the handler's thread, giving subclasses a hook once a result arrives. All three
 * parameter-setting forms funnel through forward, so a subclass may override any one of them.
 */
package com.brinetor.http;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brinetor.application.WVApplication;
import com.brinetor.http.info.CustomerInfo;
import com.brinetor.wevip.data.DataCache;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BaseHttpTask implements HttpRequest<String[]>{
	protected String[] requestArgs;
	protected String responseRet;
	protected String responseMsg;
	protected HashMap<String, Object> requestParams = new HashMap<String, Object>();
	
	/**
	 * Created with the object, so it binds to the looper of the thread that constructs the task.
	 */
	private Handler handler = new TaskHandler(this);

	@Override
	public String getTag() {
		return null;
	}

	@Override
	public final void setRedirect(String action) {
		this.broadcast(action, null);
	}

	public final void broadcast(String action, String extra) {
		Intent intent = new Intent();
		intent.putExtra("kRequestString", this.requestArgs);

		intent.putExtra("kResponseMsg", this.responseMsg);
		intent.putExtra("kResponseRet", this.responseRet);
		if (extra != null)
			intent.putExtra("kResponseObject", extra);

		intent.setAction(action);
		// Limiting the intent to the app's own package keeps the broadcast to receivers inside
		// this app.
		intent.setPackage(WVApplication.getInstance().getPackageName());
		WVApplication.getInstance().sendBroadcast(intent);
	}
	public final void broadcast(String action) {
		broadcast(action, null);
	}

	public final void sendBroadcast(String action) {
		broadcast(action, null);
	}

	public final void broadcastAction(String action) {
		broadcast(action, null);
	}

	@Override
	public void setResult(JSONObject jsonObject) {
		// The JSON object is not used here; an empty message is posted only to trigger onMessage
		// through TaskHandler.
		Message message = Message.obtain(handler);
		handler.sendMessage(message);
	}
	@Override
	public void setData(String... data) {
		setParams(data);
	}

	@Override
	public void setData(String data) {
		setData(new String[] { data });
	}

	@Override
	public void setParams(String[] params) {
		forward("setParams", params);
	}

	@Override
	public void buildParams(String... params) {
		forward("buildParams", params);
	}

	public void addParams(String[] params) {
		forward("addParams", params);
	}

	/**
	 * A subclass overrides one of setParams, buildParams and addParams and calls the same name on
	 * super. A call in another form is handed on to that override; the call that reaches the base
	 * in the overridden form (or in any form when none is overridden) stores the arguments.
	 */
	private void forward(String form, String[] data) {
		// Example: a subclass overrides buildParams and a caller uses setData. setParams reaches
		// here, is redirected to the override, and its super call arrives here as buildParams and
		// stores the data. If several forms are overridden, the first of setParams, buildParams
		// and addParams wins.
		String hook = overriddenForm();
		if (hook != null && !hook.equals(form)) {
			if (hook.equals("setParams"))
				setParams(data);
			else if (hook.equals("buildParams"))
				buildParams(data);
			else
				addParams(data);
			return;
		}
		this.requestArgs = data;
		CustomerInfo customerInfo = DataCache.getCurrentUser();
		// Token and usercode are added only for a signed-in user with a token; otherwise the map
		// keeps whatever it already held.
		if (customerInfo != null && customerInfo.getToken() != null) {
			requestParams.put("token", customerInfo.getToken());
			requestParams.put("usercode", customerInfo.getId());
		}
	}
	private String overriddenForm() {
		for (String name : new String[] { "setParams", "buildParams", "addParams" }) {
			try {
				if (getClass().getMethod(name, String[].class).getDeclaringClass() != BaseHttpTask.class)
					return name;
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public void onMessage() {
		
	}
	
	@Override
	public final void setCode(String code) {
		this.responseRet = code;
	}

	@Override
	public String getUrl() {
		return null;
	}
	
	@Override
	public final void setMessage(String message) {
		this.responseMsg = message;
	}

	@Override
	public final Map getParams() {
		return requestParams;
	}
}
