package com.cn.socialsdklibrary.qq;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

/**
 * The profile a QQ sign-in gives: openId, nickname, figureurl (avatar), gender.
 */
public class QQConnectUserInfoVo extends JsonParseInterface {

	private String openId;
	private String nickname;
	private String figureurl;
	private String gender;

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setFigureurl(String figureurl) {
		this.figureurl = figureurl;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	@Override
	public JSONObject buildJson() {
		return build("openId", openId, "nickname", nickname, "figureurl", figureurl, "gender", gender);
	}
}
