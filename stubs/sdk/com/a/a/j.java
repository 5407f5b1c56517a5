// Stands in for Gson's com.google.gson.Gson under the shrunk name com.a.a.j: hands on to the real Gson.
package com.a.a;

import com.google.gson.Gson;

public final class j {
	private final Gson gson = new Gson();

	public final <T> T a(String json, Class<T> type) {
		return gson.fromJson(json, type);
	}
}
