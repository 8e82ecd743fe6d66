package com.cn.socialsdklibrary.wx;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A WeChat payment of money (in fen); its key in a request body is getShortName().
 */
public class WechatPayvo {

	private long money;

	public static String getShortName() {
		return WechatPayvo.class.getSimpleName().toLowerCase();
	}

	public void setMoney(long money) {
		this.money = money;
	}

	public JSONObject buildJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("money", money);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
