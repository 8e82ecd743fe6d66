package com.cn.melritia.chat;

import com.cn.melritia.entity.im.AnchorInfo2IM;

/**
 * Clicks in the chat list: a row's text, a horn's room link and a notice's watch link.
 */
public interface ChatActionListener {
	void onChatClick();

	void onRoomClick(AnchorInfo2IM anchor);

	void onWatchClick(Object urlMsg);
}
