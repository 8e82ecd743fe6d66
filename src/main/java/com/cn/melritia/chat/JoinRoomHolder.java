package com.cn.melritia.chat;

import android.widget.TextView;

class JoinRoomHolder extends BaseMessageHolder {
	final ChatMessageAdapter adapter;
	TextView username;
	TextView car;

	JoinRoomHolder(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
