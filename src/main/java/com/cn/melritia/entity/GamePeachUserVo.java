package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

/**
 * A user's move in a room's peach game: a tree asked for, or a peach picked for a user.
 */
public class GamePeachUserVo extends JsonParseInterface {

	private String roomId;
	private String peachUserId;
	private Integer reqPeachTreeNum;

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setPeachUserId(String peachUserId) {
		this.peachUserId = peachUserId;
	}

	public void setReqPeachTreeNum(int reqPeachTreeNum) {
		this.reqPeachTreeNum = reqPeachTreeNum;
	}

	@Override
	public JSONObject buildJson() {
		return build("roomId", roomId, "reqPeachTreeNum", reqPeachTreeNum);
	}

	public JSONObject buildJson2Pick() {
		return build("roomId", roomId, "peachUserId", peachUserId);
	}
}
