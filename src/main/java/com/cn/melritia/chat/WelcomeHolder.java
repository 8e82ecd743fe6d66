package com.cn.melritia.chat;

class WelcomeHolder {
	final ChatMessageAdapter adapter;

	WelcomeHolder(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
