/*
 * Wraps one shared location client behind a lazily created singleton. init must run before
 * startLocation, because it builds the client, the options and the LocationInfo that the other
 * methods use. It registers a LocationReceiver that writes each accepted fix into that same
 * LocationInfo, so getLocationInfo hands out one object that is updated in place.
 */
package com.brinetor.third_party.map;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

final public class LocationHelper {
	private static LocationHelper instance = null;
	static Context context;
	LocationClient locationClient;
	LocationClientOption locationOption;
	LocationInfo locationInfo;

	public static LocationHelper getInstance() {
		if (instance == null) {
			instance = new LocationHelper();
		}
		return instance;
	}

	public final void init(final Context context) {
		LocationHelper.context = context;
		locationInfo = new LocationInfo();
		locationClient = new LocationClient(context);
		locationClient.registerLocationListener(new LocationReceiver(this));
		locationOption = new LocationClientOption();
		locationOption.setOpenGps(true);
		locationOption.setCoorType("bd09ll");
		locationOption.setAddrType("all");
		locationOption.setScanSpan(10000);
		locationClient.setLocOption(locationOption);
	}

	public final void startLocation() {
		// start begins the client and requestLocation asks for a fix at once; the receiver stops
		// the client after the first accepted fix.
		locationClient.start();
		locationClient.requestLocation();
	}

	public final LocationInfo getLocationInfo() {
		return locationInfo;
	}
}
