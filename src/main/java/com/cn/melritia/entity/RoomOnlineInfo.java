/*
 * Request body carrying one room id under the lowercase key roomid; both builders produce the same
 * object, so either works for the info-list call.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

/**
 * The room whose online users are asked for.
 */
public class RoomOnlineInfo extends JsonParseInterface {

	private String roomid;

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	@Override
	public JSONObject buildJson() {
		return build("roomid", roomid);
	}

	public JSONObject buildJson2GetInfoList() {
		return build("roomid", roomid);
	}
}
