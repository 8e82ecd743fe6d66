package com.cn.melritia.entity.im.forhttp;

import org.json.JSONObject;

/**
 * An answer's outcome: status 0 is done; otherwise decr says why. A missing status reads as -1.
 */
public class Result extends JsonParseInterface {

	public int status = -1;
	public String decr;

	@Override
	public JSONObject buildJson() {
		return build("status", status, "decr", decr);
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json == null) return;
		this.json = json;
		status = json.optInt("status", -1);
		decr = getString("decr");
	}
}
