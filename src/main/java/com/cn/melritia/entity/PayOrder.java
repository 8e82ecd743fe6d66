package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

/**
 * A recharge order: payType (1, 2 or other) and money; the answer gives orderId, money and paid
 * ("y"/"n"; the backend leaves orders unpaid).
 */
public class PayOrder extends JsonParseInterface {

	private int payType;
	private long money;
	private String orderId;
	private String paid;

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public long getMoney() {
		return money;
	}

	public void setMoney(long money) {
		this.money = money;
	}

	public String getOrderId() {
		return orderId;
	}

	public boolean isPaid() {
		return "y".equals(paid);
	}

	@Override
	public JSONObject buildJson() {
		return build("payType", payType, "money", money);
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json == null) return;
		this.json = json;
		orderId = getString("orderId");
		money = json.optLong("money");
		paid = getString("paid");
	}
}
