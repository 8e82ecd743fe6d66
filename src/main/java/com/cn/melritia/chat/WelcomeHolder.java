package com.cn.melritia.chat;

class WelcomeHolder {
	WelcomeHolder(ChatMessageAdapter adapter) {
	}
}
