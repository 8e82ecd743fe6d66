package com.cn.melritia.chat;

import android.widget.TextView;

class ReceivedMessageHolder extends BaseMessageHolder {
	final ChatMessageAdapter adapter;
	TextView receivedContent;
	TextView sentContent;

	ReceivedMessageHolder(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
