// Stands in for the WeChat SDK's response, BaseResp: errCode is the error code.
package com.tencent.mm.sdk.openapi;

public class BaseResp {
	public int errCode;
}
