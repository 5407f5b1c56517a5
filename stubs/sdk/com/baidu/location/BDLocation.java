// Stands in for the Baidu Location SDK's BDLocation: a fix handed in by a test or a system property
// (see LocationClient); street, radius and direction are not known to the stand-in.
package com.baidu.location;

public final class BDLocation {
	private final double latitude;
	private final double longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public final double getLatitude() {
		return latitude;
	}

	public final double getLongitude() {
		return longitude;
	}

	public final String getStreet() {
		return null;
	}

	public final float getRadius() {
		return 0;
	}

	public final float getDirection() {
		return 0;
	}
}
