/*
 * Sends a room id and reads the stream values back from the answer. buildJson and parseJson both
 * replace the inherited json field, so it holds whichever object was handled last.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

/**
 * A room's stream key: the answer gives wsSecret, wsTime, isLive ("y"/"n") and defaultLiveURL.
 */
public class RoomEncryptvo extends JsonParseInterface {

	private String roomId;
	private String wsSecret;
	private String wsTime;
	private String isLive;
	private String defaultLiveURL;

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getWsSecret() {
		return wsSecret;
	}

	public String getWsTime() {
		return wsTime;
	}

	public String getIsLive() {
		return isLive;
	}

	public String getDefaultLiveURL() {
		return defaultLiveURL;
	}

	@Override
	public JSONObject buildJson() {
		return build("roomId", roomId);
	}

	@Override
	public void parseJson(JSONObject json) {
		// A null answer keeps earlier values; missing or null keys read as "" through getString,
		// so callers must test for empty text rather than null.
		if (json == null) return;
		this.json = json;
		wsSecret = getString("wsSecret");
		wsTime = getString("wsTime");
		isLive = getString("isLive");
		defaultLiveURL = getString("defaultLiveURL");
	}
}
