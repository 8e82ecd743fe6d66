/*
 * Collects the values of several room operations through setters and offers three builders, each
 * writing a different subset, so the caller picks the builder that matches its request.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

/**
 * A room operation on a user: ban or gag (type, hours), or a horn message (msg).
 */
public class RoomBannedOperationVo extends JsonParseInterface {

	private String userId;
	private String roomId;
	private Integer type;
	private Integer hours;
	private String token;
	private String anchorId;
	private String msg;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setHours(int hours) {
		this.hours = hours;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setAnchorId(String anchorId) {
		this.anchorId = anchorId;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public JSONObject buildJson() {
		// Ban body only: hours, token, anchorId and msg are never written here, even when set.
		return build("userId", userId, "roomId", roomId, "type", type);
	}

	/**
	 * Adds hours and token to the ban keys; hours is omitted unless setHours ran.
	 */
	public JSONObject buildJson2GagRoom() {
		return build("userId", userId, "roomId", roomId, "type", type, "hours", hours, "token", token);
	}

	/**
	 * Horn body: drops userId and type, writes anchorId and msg.
	 */
	public JSONObject buildJson2horn() {
		return build("roomId", roomId, "token", token, "anchorId", anchorId, "msg", msg);
	}
}
