package com.cn.melritia.chat;

import android.widget.TextView;

class JoinUsernameHolder {
	final ChatMessageAdapter adapter;
	TextView username;

	JoinUsernameHolder(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
