/*
 * Turns a JSON array of objects into a list of maps, one per object, from each key to its raw
 * value. Nested objects and arrays stay as JSONObject and JSONArray values.
 */
package com.brinetor.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

	// Returns null if the text is no JSON array; on a later failure returns the entries parsed so far
	public static List<Map<String, Object>> parseJsonArray(String jsonStr) {
		JSONArray jsonArray = null;
		List<Map<String, Object>> list = null;
		try {
			jsonArray = new JSONArray(jsonStr);

			list = new ArrayList<Map<String, Object>>();

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				// An element that is not an object throws in getJSONObject, which stops the loop
				// at that index.
				Map<String, Object> map = parseJsonObject(obj.toString());

				list.add(map);
			}

			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	private static Map<String, Object> parseJsonObject(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			Iterator<String> sIterator = json.keys();

			Map<String, Object> map = new HashMap<String, Object>();

			while (sIterator.hasNext()) {
				String key = sIterator.next();
				// Values keep their parsed types: String, a Number subclass, Boolean, JSONObject
				// or JSONArray. A JSON null becomes JSONObject.NULL.
				Object value = json.get(key);
				map.put(key, value);
			}

			return map;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
}
