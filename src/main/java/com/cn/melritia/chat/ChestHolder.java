package com.cn.melritia.chat;

import android.widget.TextView;

class ChestHolder {
	final ChatMessageAdapter adapter;
	TextView content;

	ChestHolder(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
