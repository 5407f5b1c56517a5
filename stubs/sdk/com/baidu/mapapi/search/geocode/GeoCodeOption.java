// Stands in for the Baidu Map SDK's GeoCodeOption: the city and address to look up.
package com.baidu.mapapi.search.geocode;

public final class GeoCodeOption {
	String city;
	String address;

	public final GeoCodeOption city(String city) {
		this.city = city;
		return this;
	}

	public final GeoCodeOption address(String address) {
		this.address = address;
		return this;
	}
}
