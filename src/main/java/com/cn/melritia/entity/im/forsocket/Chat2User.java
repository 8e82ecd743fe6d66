package com.cn.melritia.entity.im.forsocket;

/**
 * The other user a chat message names (the gagged or kicked user, the giver of a car, the car park's owner).
 */
public class Chat2User {
	private String userId;
	private String nickname;
	private String userLevel;
	private int userType;

	public Chat2User(String userId, String nickname, String userLevel, int userType) {
		this.userId = userId;
		this.nickname = nickname;
		this.userLevel = userLevel;
		this.userType = userType;
	}

	public String getUserId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public int getUserType() {
		return userType;
	}
}
