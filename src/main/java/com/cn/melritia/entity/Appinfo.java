/*
 * Holds the app type and version set by the caller and returns them as a JSON request body.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

/**
 * The app's type and version, for the version check.
 */
public class Appinfo extends JsonParseInterface {

	private String appType;
	private String version;

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public JSONObject buildJson() {
		return build("appType", appType, "version", version);
	}

	/**
	 * Gives the same two keys as buildJson.
	 */
	public JSONObject buildJson2() {
		return build("appType", appType, "version", version);
	}
}
