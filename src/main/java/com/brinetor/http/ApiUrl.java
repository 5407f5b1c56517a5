/*
 * Returns the API base address, using the test host when DebugConfig.debugEnabled is set.
 */
package com.brinetor.http;

import com.brinetor.util.DebugConfig;

public final class ApiUrl {
	public static String getBaseUrl() {
		if (DebugConfig.debugEnabled) {
			return "https://test.memberapi.example/VipApi";
		} else {
			return "https://www.memberapi.example/VipApi";
		}
	}
}
