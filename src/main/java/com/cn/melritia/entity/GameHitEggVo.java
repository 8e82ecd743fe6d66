/*
 * Request body for one egg-game move whose three values are fixed by the constructor and written
 * by buildJson.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

/**
 * A hit-the-egg game move in a room.
 */
public class GameHitEggVo extends JsonParseInterface {

	private final String userId;
	private final String roomId;
	private final int status;

	public GameHitEggVo(String userId, String roomId, int status) {
		this.userId = userId;
		this.roomId = roomId;
		this.status = status;
	}

	@Override
	public JSONObject buildJson() {
		// status is a primitive int and is always written, 0 included; a null userId or roomId is
		// left out.
		return build("userId", userId, "roomId", roomId, "status", status);
	}
}
