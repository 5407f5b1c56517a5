// Stands in for the WeChat SDK's event handler, IWXAPIEventHandler: onResp receives a response.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onResp(BaseResp resp);
}
