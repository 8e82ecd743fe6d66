/*
 * Holds a session id and token for requests and reads only the token back from an answer.
 */
package com.cn.melritia.entity.im.forhttp;

import org.json.JSONObject;

/**
 * The user's session: its id is the token the backend issued at login.
 */
public class Session extends JsonParseInterface {

	private String sessionid;
	private String token;

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	@Override
	public JSONObject buildJson() {
		return build("sessionid", sessionid, "token", token);
	}

	public JSONObject buildJson2Gift() {
		// Gift requests send the same two keys as buildJson.
		return buildJson();
	}

	public JSONObject buildJson2Sessionid() {
		// Writes sessionid alone; the token is left out even when set.
		return build("sessionid", sessionid);
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json == null) return;
		this.json = json;
		// Only token is overwritten; sessionid keeps its set value, and a missing key makes token
		// "".
		token = getString("token");
	}
}
