package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

/**
 * A system setting asked for by its code.
 */
public class SysConfigVo extends JsonParseInterface {

	private String code;

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public JSONObject buildJson() {
		return build("code", code);
	}
}
