package com.brinetor.http;

import java.util.Map;

import org.json.JSONObject;

/**
 * One backend call: HttpTask posts getParams() to getUrl() (or the base URL plus getTag()) and hands
 * the parsed reply to setResult. setData, setParams and buildParams all give the request its
 * arguments.
 */
public interface HttpRequest<T> {
	String getTag();

	String getUrl();

	Map getParams();

	void setResult(JSONObject result);

	void setCode(String code);

	void setMessage(String message);

	void setRedirect(String action);

	void setData(T data);

	void setData(String data);

	void setData(String... data);

	void setParams(String[] params);

	void buildParams(String... params);
}
