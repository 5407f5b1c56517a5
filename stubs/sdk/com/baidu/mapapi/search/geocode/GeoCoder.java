// Stands in for the Baidu Map SDK's GeoCoder: looks the city and address up in the stand-in
// server's store data (GET <server>/map/geocode?city=&address=, see the README) on a worker thread,
// and answers the listener on the main thread as the SDK does.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class GeoCoder {
	static final String SERVER = "https://test.memberapi.example/VipApi";

	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public final void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** Releases the listener; a lookup already under way still answers the listener it started with. */
	public final void destroy() {
		listener = null;
	}

	public final boolean geocode(final GeoCodeOption option) {
		final OnGetGeoCoderResultListener target = listener;
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final GeoCodeResult result = lookUp(option);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (target != null) {
							target.onGetGeoCodeResult(result);
						}
					}
				});
			}
		}).start();
		return true;
	}

	static GeoCodeResult lookUp(GeoCodeOption option) {
		GeoCodeResult result = new GeoCodeResult();
		try {
			URL url = new URL(SERVER + "/map/geocode?city=" + URLEncoder.encode(String.valueOf(option.city), "UTF-8")
					+ "&address=" + URLEncoder.encode(String.valueOf(option.address), "UTF-8"));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != 200) {
				return result;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			in.close();
			JSONObject json = new JSONObject(out.toString("UTF-8"));
			JSONArray data = json.optJSONArray("data");
			if ("0".equals(json.optString("code")) && data != null && data.length() > 0) {
				JSONObject place = data.getJSONObject(0);
				result.location = new LatLng(place.getDouble("latitude"), place.getDouble("longitude"));
				result.error = SearchResult.ERRORNO.NO_ERROR;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
