// Stands in for the Baidu map SDK's MapView: draws no map (there are no map tiles here); it holds the
// BaiduMap that keeps the markers the app puts on it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final BaiduMap getMap() {
		return map;
	}

	/** Nothing is drawn, so there is nothing to resume or pause. */
	public final void onResume() {
	}

	public final void onPause() {
	}

	/** Releases the markers the map keeps. */
	public final void onDestroy() {
		map.getMarkers().clear();
	}
}
