// Stands in for the Baidu Location SDK's LocationClient. There is no device position: a started
// client reports, on the main thread, the fix a test gives with setTestLocation(lat, lng), or else
// the one in the system property "baidu.location" ("lat,lng"); with neither it reports nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
	private static final List<LocationClient> started = new ArrayList<LocationClient>();
	private static BDLocation testLocation;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	public LocationClient(Context context) {
	}

	/** Test hook: every started client reports this fix, now and on each later request. */
	public static void setTestLocation(double latitude, double longitude) {
		testLocation = new BDLocation(latitude, longitude);
		for (LocationClient client : new ArrayList<LocationClient>(started)) {
			client.requestLocation();
		}
	}

	public final void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public final void setLocOption(LocationClientOption option) {
	}

	public final void start() {
		if (!started.contains(this)) {
			started.add(this);
		}
	}

	public final void stop() {
		started.remove(this);
	}

	public final int requestLocation() {
		final BDLocation location = currentFix();
		if (!started.contains(this) || location == null) {
			return 1;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
		return 0;
	}

	private static BDLocation currentFix() {
		if (testLocation != null) {
			return testLocation;
		}
		String property = System.getProperty("baidu.location");
		if (property == null) {
			return null;
		}
		String[] parts = property.split(",");
		return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
	}
}
