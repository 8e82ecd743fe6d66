package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

/**
 * A recharge order: payType (1, 2 or other) and money.
 */
public class PayOrder extends JsonParseInterface {

	private int payType;
	private long money;

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setMoney(long money) {
		this.money = money;
	}

	@Override
	public JSONObject buildJson() {
		return build("payType", payType, "money", money);
	}
}
