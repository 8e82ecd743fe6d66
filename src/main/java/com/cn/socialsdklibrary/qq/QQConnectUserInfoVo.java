package com.cn.socialsdklibrary.qq;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

/**
 * The QQ profile sent with a QQ login; the sign-in stand-in gives none, so it is empty.
 */
public class QQConnectUserInfoVo extends JsonParseInterface {

	@Override
	public JSONObject buildJson() {
		return build();
	}
}
