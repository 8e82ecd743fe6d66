package com.cn.melritia.chat;

import android.widget.TextView;

class ValentinesHolder {
	final ChatMessageAdapter adapter;
	TextView content;

	ValentinesHolder(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
