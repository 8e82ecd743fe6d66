package com.cn.melritia.entity.im.forhttp;

import org.json.JSONObject;

/**
 * A verification code: sent (from says where to), then checked (uuid names the check).
 */
public class Code extends JsonParseInterface {

	private String code;
	private String from;
	private String uuid;

	public void setCode(String code) {
		this.code = code;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	@Override
	public JSONObject buildJson() {
		return build("code", code, "from", from);
	}

	public JSONObject buildJson2Code() {
		return build("code", code, "uuid", uuid);
	}
}
