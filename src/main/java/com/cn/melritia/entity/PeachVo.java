package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

/**
 * The room whose values (popularity, goddessValue, anchorPoints, fansCount, attention) are asked for.
 */
public class PeachVo extends JsonParseInterface {

	private String roomId;

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	@Override
	public JSONObject buildJson() {
		return build("roomId", roomId);
	}
}
