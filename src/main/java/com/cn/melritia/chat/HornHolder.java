package com.cn.melritia.chat;

import android.widget.TextView;

class HornHolder extends BaseMessageHolder {
	final ChatMessageAdapter adapter;
	TextView content;

	HornHolder(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
