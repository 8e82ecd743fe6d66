package com.cn.melritia.chat;

import android.text.style.ClickableSpan;
import android.view.View;

import com.cn.melritia.entity.im.forsocket.MsgData;

class OtherNameClickSpan extends ClickableSpan {
	final ChatMessageAdapter adapter;
	final MsgData message;

	OtherNameClickSpan(ChatMessageAdapter adapter, MsgData message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View widget) {
		if (adapter.userActionListener != null)
			adapter.userActionListener.onUserClick(message.getUid(), message.getNickname());
	}
}
