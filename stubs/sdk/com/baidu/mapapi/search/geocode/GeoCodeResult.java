// Stands in for the Baidu Map SDK's GeoCodeResult: the position found for an address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public final class GeoCodeResult extends SearchResult {
	LatLng location;

	public final LatLng getLocation() {
		return location;
	}
}
