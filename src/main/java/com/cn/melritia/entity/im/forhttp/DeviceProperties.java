/*
 * Captures the package name and screen size from a Context once, at construction. buildJson adds
 * brand, model, OS release and SDK level from Build each time it runs.
 */
package com.cn.melritia.entity.im.forhttp;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONObject;

/**
 * The device as the framework describes it, sent with most requests.
 */
public class DeviceProperties extends JsonParseInterface {

	private final String packageName;
	private final int width;
	private final int height;

	/**
	 * Width and height are taken from the display metrics when the object is made; later changes
	 * to the display do not update them.
	 */
	public DeviceProperties(Context context) {
		packageName = context.getPackageName();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
	}

	@Override
	public JSONObject buildJson() {
		return build("brand", Build.BRAND, "model", Build.MODEL, "os", Build.VERSION.RELEASE,
				"sdk", Build.VERSION.SDK_INT, "packageName", packageName, "width", width, "height", height);
	}

	@Override
	public String toString() {
		// Builds a fresh object on every call and returns its JSON text.
		return buildJson().toString();
	}
}
