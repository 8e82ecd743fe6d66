package com.cn.melritia.entity;

/**
 * A room the user watched: the room, its anchor and when it was entered.
 */
public class PlayHistoryBean {

	private String roomId;
	private String anchorId;
	private String addTime;

	public PlayHistoryBean(String roomId, String anchorId, String addTime) {
		this.roomId = roomId;
		this.anchorId = anchorId;
		this.addTime = addTime;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getAnchorId() {
		return anchorId;
	}

	public String getAddTime() {
		return addTime;
	}
}
