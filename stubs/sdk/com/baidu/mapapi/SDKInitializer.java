// Stands in for the Baidu Map SDK's initializer: the map, location and geocoder stand-ins need no set-up.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
	public static void initialize(Context context) {
	}
}
