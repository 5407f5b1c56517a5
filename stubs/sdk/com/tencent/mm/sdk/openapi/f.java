// Stands in for the WeChat SDK's event handler (IWXAPIEventHandler) under the shrunk name com.tencent.mm.sdk.openapi.f:
// a(b_2) receives a response.
package com.tencent.mm.sdk.openapi;

public interface f {
	void a(b_2 resp);
}
