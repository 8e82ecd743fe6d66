package com.cn.melritia.chat;

import android.widget.TextView;

class GagKickoutHolder {
	final ChatMessageAdapter adapter;
	TextView content;

	GagKickoutHolder(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
