package com.cn.melritia.chat;

import android.widget.TextView;

class MitaoHolder {
	final ChatMessageAdapter adapter;
	TextView content;

	MitaoHolder(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
