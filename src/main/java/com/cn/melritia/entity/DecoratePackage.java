package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

/**
 * One decoration of the user's package, as the enter-room answer lists it.
 */
public class DecoratePackage extends JsonParseInterface {
	private String name;
	private String remark;

	@Override
	public JSONObject buildJson() {
		return build("name", name, "remark", remark);
	}

	@Override
	public void parseJson(JSONObject json) {
		super.parseJson(json);
		name = getString("name");
		remark = getString("remark");
	}

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}
}
