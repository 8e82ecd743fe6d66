package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

/**
 * A recharge order of ApiManager.requestPayOrder: payType (1, 2 or other).
 */
public class PayOrder extends JsonParseInterface {

	private int payType;

	public int getPayType() {
		return payType;
	}

	@Override
	public JSONObject buildJson() {
		return build("payType", payType);
	}
}
