// Stands in for the Baidu map SDK's MarkerOptions: the position and title of a marker to add.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions {
	LatLng position;
	String title;

	public final MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public final MarkerOptions title(String title) {
		this.title = title;
		return this;
	}
}
