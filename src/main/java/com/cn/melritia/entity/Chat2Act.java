/*
 * Serializable holder for one chat or gift event's display fields: public fields, no behavior.
 */
package com.cn.melritia.entity;

import java.io.Serializable;

public class Chat2Act implements Serializable {
	public String msg;
	public String userLevel;
	public String anchorLevel;
	public String userName;
	public String giftId;
	public String prizeImageUrl;
	public int giftType;
	public int giftNum;
}
