package com.cn.melritia.entity.im.forhttp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads answers into entities. Text that is not a JSON object gives null (an object) or an empty list.
 */
public class JsonUtil {

	public static <T extends JsonParseInterface> T parseJSonObject(Class<T> type, String text) {
		try {
			JSONObject object = new JSONObject(text);
			T entity = type.newInstance();
			entity.parseJson(object);
			return entity;
		} catch (Exception e) {
			return null;
		}
	}

	/** The entities of the array under key; entries that are not objects are skipped. */
	public static <T extends JsonParseInterface> ArrayList<T> parseJSonList(Class<T> type, String text, String key) {
		ArrayList<T> list = new ArrayList<T>();
		try {
			JSONArray array = new JSONObject(text).optJSONArray(key);
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				if (object == null) continue;
				T entity = type.newInstance();
				entity.parseJson(object);
				list.add(entity);
			}
		} catch (Exception e) {
			// not a JSON object: no entities
		}
		return list;
	}
}
