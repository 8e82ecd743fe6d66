/*
 * On a click, reports the uid and nickname fixed at construction to the adapter's user action
 * listener; it does nothing while none is set.
 */
package com.cn.melritia.chat;

import android.view.View;

class UserClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	final String uid;
	final String nickname;

	UserClickListener(ChatMessageAdapter adapter, String uid, String nickname) {
		this.adapter = adapter;
		this.uid = uid;
		this.nickname = nickname;
	}

	@Override
	public void onClick(View v) {
		if (adapter.userActionListener != null)
			adapter.userActionListener.onUserClick(uid, nickname);
	}
}
