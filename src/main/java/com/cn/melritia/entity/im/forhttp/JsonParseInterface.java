package com.cn.melritia.entity.im.forhttp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the JSON entities: the short name is the entity's key in a request body, buildJson writes
 * what the setters set, parseJson reads an answer.
 */
public abstract class JsonParseInterface {

	protected JSONObject json;

	public abstract JSONObject buildJson();

	public String getShortName() {
		return getClass().getSimpleName().toLowerCase();
	}

	public void parseJson(JSONObject json) {
		if (json == null) return;
		this.json = json;
	}

	/** A missing or null field reads as "". */
	protected String getString(String key) {
		return json == null || json.isNull(key) ? "" : json.optString(key, "");
	}

	protected int getInt(String key) {
		return json == null ? 0 : json.optInt(key, 0);
	}

	protected double getDouble(String key) {
		return json == null ? 0 : json.optDouble(key, 0);
	}

	/** Builds an object of key/value pairs, leaving out null values. */
	protected JSONObject build(Object... pairs) {
		json = new JSONObject();
		try {
			for (int i = 0; i < pairs.length; i += 2) {
				if (pairs[i + 1] != null) json.put((String) pairs[i], pairs[i + 1]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
