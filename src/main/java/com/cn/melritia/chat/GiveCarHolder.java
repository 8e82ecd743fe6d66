package com.cn.melritia.chat;

import android.widget.TextView;

class GiveCarHolder {
	final ChatMessageAdapter adapter;
	TextView sentText;
	TextView receivedText;
	TextView carText;

	GiveCarHolder(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
