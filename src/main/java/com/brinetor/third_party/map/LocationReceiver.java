/*
 * Takes fixes from the location client and copies each usable one into the owning helper's
 * LocationInfo. After a fix it sets the options again, stops the client and sends a broadcast with
 * a fixed action, so listeners can then read the values through getLocationInfo.
 */
package com.brinetor.third_party.map;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class LocationReceiver implements BDLocationListener {
	final LocationHelper owner;

	public LocationReceiver(final LocationHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceiveLocation(final BDLocation location) {
		// Both coordinates must be non-zero, so a null location, or one with latitude or longitude
		// exactly 0, is ignored and the client keeps running.
		if (location != null && location.getLatitude() != 0
				&& location.getLongitude() != 0) {
			owner.locationInfo.latitude = location.getLatitude();
			owner.locationInfo.longitude = location.getLongitude();
			owner.locationInfo.street = location.getStreet();
			owner.locationInfo.radius = location.getRadius();
			owner.locationInfo.direction = location.getDirection();
			owner.locationInfo.located = true;
			owner.locationOption.setScanSpan(10000);
			owner.locationClient.setLocOption(owner.locationOption);
			owner.locationClient.stop();
			Intent intent = new Intent();
			intent.setAction("com.brinetor.wevip.kFetchLocationSuccessBoardcast");
			LocationHelper.context.sendBroadcast(intent);
		}
	}
}
