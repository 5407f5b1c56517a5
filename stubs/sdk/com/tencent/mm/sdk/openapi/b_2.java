// Stands in for the WeChat SDK's response (BaseResp) under the shrunk name com.tencent.mm.sdk.openapi.b_2: a is the error code.
package com.tencent.mm.sdk.openapi;

public class b_2 {
	public int a;
}
