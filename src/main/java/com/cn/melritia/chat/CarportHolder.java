package com.cn.melritia.chat;

import android.widget.TextView;

class CarportHolder {
	final ChatMessageAdapter adapter;
	TextView content;

	CarportHolder(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
