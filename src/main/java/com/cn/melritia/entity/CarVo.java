/*
 * Holds a car id and, for a gift, the receiving user id, and writes them as a request body through
 * one of two builders.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

/**
 * A car bought (carId) or given to a user (receiveUserId).
 */
public class CarVo extends JsonParseInterface {

	private Integer carId;
	private String receiveUserId;

	public void setCarId(int carId) {
		this.carId = carId;
	}

	public void setReceiveUserId(String receiveUserId) {
		this.receiveUserId = receiveUserId;
	}

	@Override
	public JSONObject buildJson() {
		return build("carId", carId);
	}

	/**
	 * Unset fields stay null and build omits them, so without setReceiveUserId only carId is sent.
	 */
	public JSONObject buildJson2Give() {
		return build("carId", carId, "receiveUserId", receiveUserId);
	}
}
