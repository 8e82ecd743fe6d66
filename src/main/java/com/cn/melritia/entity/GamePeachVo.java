/*
 * Wraps a peach position as a request body; until setPeachOrder runs, the Integer is null and
 * buildJson yields an empty object.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

/**
 * Which peach is picked.
 */
public class GamePeachVo extends JsonParseInterface {

	private Integer peachOrder;

	public void setPeachOrder(int peachOrder) {
		this.peachOrder = peachOrder;
	}

	@Override
	public JSONObject buildJson() {
		return build("peachOrder", peachOrder);
	}
}
