package com.cn.melritia.entity;

/**
 * A room chest as the chat socket carries it. giftType: 0 gift, 1 peach, 3 horn, 4 key, 5 unopened chest.
 */
public class Chest {
	public int giftType;
	public String nickname;
	public String userLevel;
	public int giftNum;
	public String giftId;
	/** The id of the message that brought it, which the open request names. */
	public String msgId;
}
