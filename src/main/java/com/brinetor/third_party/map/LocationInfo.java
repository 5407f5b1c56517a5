/*
 * Mutable holder that LocationReceiver fills; located becomes true after an accepted fix.
 */
package com.brinetor.third_party.map;

public final class LocationInfo {
	public double latitude;
	public double longitude;
	public double radius;
	public double direction;
	public String street;
	public boolean located;
}
