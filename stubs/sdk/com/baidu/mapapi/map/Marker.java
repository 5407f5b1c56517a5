// Stands in for the Baidu map SDK's Marker: a position with a title.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
	private final LatLng position;
	private final String title;

	Marker(LatLng position, String title) {
		this.position = position;
		this.title = title;
	}

	public final LatLng getPosition() {
		return position;
	}

	public final String getTitle() {
		return title;
	}
}
