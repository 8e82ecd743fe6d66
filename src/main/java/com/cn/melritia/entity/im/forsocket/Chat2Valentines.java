package com.cn.melritia.entity.im.forsocket;

/**
 * The two sides of a Valentine message: the sender (user_*) and the anchor (anchor_*).
 */
public class Chat2Valentines {
	public String user_userLevel;
	public String user_anchorLevel;
	public String user_nickname;
	public String anchor_userLevel;
	public String anchor_anchorLevel;
	public String anchor_nickname;
}
