/*
 * Serves both directions: setters fill the login fields or the feedback fields for the two
 * builders, and parseJson fills the profile getters from an answer. A single instance can
 * therefore be sent and then reused to read the reply.
 */
package com.cn.melritia.entity.im.forhttp;

import org.json.JSONObject;

/**
 * A user: what login and user-info requests send, and what their answers say
 * (userId, token, nickname, icon, gold, level, freeGift).
 */
public class UserBaseInfo extends JsonParseInterface {

	private String userId;
	private String pwd;
	private String bindMobile;
	private String bindEmail;
	private String msg;
	private String token;
	private String nickname;
	private String icon;
	private String gold;
	private int level;
	private int freeGift;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setBindMobile(String bindMobile) {
		this.bindMobile = bindMobile;
	}

	public void setBindEmail(String bindEmail) {
		this.bindEmail = bindEmail;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getToken() {
		return token;
	}

	public String getNickname() {
		return nickname;
	}

	public String getIcon() {
		return icon;
	}

	public String getGold() {
		return gold;
	}

	public int getLevel() {
		return level;
	}

	public int getFreeGift() {
		return freeGift;
	}

	@Override
	public JSONObject buildJson() {
		// Unset fields are null and omitted, so a login with only userId and pwd sends just those
		// two keys.
		return build("userId", userId, "pwd", pwd, "bindMobile", bindMobile, "bindEmail", bindEmail);
	}

	public JSONObject buildJson2feedback() {
		// Feedback sends only userId and msg; the password and bindings are never written here.
		return build("userId", userId, "msg", msg);
	}

	@Override
	public void parseJson(JSONObject json) {
		// parseJson replaces userId too, so reading an answer into an object built for a request
		// overwrites the id set earlier.
		if (json == null) return;
		this.json = json;
		userId = getString("userId");
		token = getString("token");
		nickname = getString("nickname");
		icon = getString("icon");
		// gold stays the text the answer gives, "" when absent; level and freeGift read 0 when
		// absent or not numeric.
		gold = getString("gold");
		level = getInt("level");
		freeGift = getInt("freeGift");
	}
}
