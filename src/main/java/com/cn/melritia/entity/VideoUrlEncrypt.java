package com.cn.melritia.entity;

/**
 * A room's play addresses as last looked up, kept in MelritiaApplication.sparseMap by room id.
 */
public class VideoUrlEncrypt {
	public long updateTime;
	public String roomID;
	public String vodUrl;
	public String liveUrl;
	public boolean isLive;
}
