/*
 * Wraps one car park place number as a request body; the Integer stays null until setCarport, and
 * buildJson then writes an empty object.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

/**
 * A room's car park place.
 */
public class CarportVo extends JsonParseInterface {

	private Integer carport;

	public void setCarport(int carport) {
		this.carport = carport;
	}

	@Override
	public JSONObject buildJson() {
		return build("carport", carport);
	}
}
