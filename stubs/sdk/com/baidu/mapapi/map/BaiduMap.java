// Stands in for the Baidu map SDK's BaiduMap: keeps each marker it is given (getMarkers is the test hook).
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public final class BaiduMap {
	private final List<Marker> markers = new ArrayList<Marker>();

	BaiduMap() {
	}

	public final Overlay addOverlay(MarkerOptions options) {
		Marker marker = new Marker(options.position, options.title);
		markers.add(marker);
		return marker;
	}

	/** Test hook: the markers on the map, in the order they were added. */
	public final List<Marker> getMarkers() {
		return markers;
	}
}
