package com.cn.melritia.entity.im.forsocket;

/**
 * The gift a chat message carries: which gift and how many.
 */
public class Gift {
	private String giftId;
	private int num;

	public Gift(String giftId, int num) {
		this.giftId = giftId;
		this.num = num;
	}

	public String getGiftId() {
		return giftId;
	}

	public int getNum() {
		return num;
	}
}
