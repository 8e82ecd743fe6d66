package com.cn.melritia.chat;

import android.widget.TextView;

class NoticeHolder {
	final ChatMessageAdapter adapter;
	TextView notice;

	NoticeHolder(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
