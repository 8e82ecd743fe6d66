package com.cn.melritia.chat;

import android.widget.TextView;

class RedPacketHolder extends BaseMessageHolder {
	final ChatMessageAdapter adapter;
	TextView sentContent;
	TextView receivedContent;

	RedPacketHolder(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
