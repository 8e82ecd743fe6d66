/*
 * A clickable span over a user's name in a chat row. A click reports the message's uid and
 * nickname to the adapter's user action listener.
 */
package com.cn.melritia.chat;

import android.text.style.ClickableSpan;
import android.view.View;

import com.cn.melritia.entity.im.forsocket.MsgData;

class OwnNameClickSpan extends ClickableSpan {
	final ChatMessageAdapter adapter;
	final MsgData message;

	OwnNameClickSpan(ChatMessageAdapter adapter, MsgData message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View widget) {
		// With no listener set, the click does nothing.
		if (adapter.userActionListener != null)
			adapter.userActionListener.onUserClick(message.getUid(), message.getNickname());
	}
}
