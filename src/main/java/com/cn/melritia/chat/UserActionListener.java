package com.cn.melritia.chat;

/**
 * A click on a user's name in the chat list.
 */
public interface UserActionListener {
	void onUserClick(String uid, String nickname);
}
