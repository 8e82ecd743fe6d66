package com.cn.melritia.chat;

import com.cn.melritia.entity.im.forsocket.MsgData;

/** Another user's name in a row: a click does what a click on one's own name does. */
class OtherNameClickSpan extends OwnNameClickSpan {

	OtherNameClickSpan(ChatMessageAdapter adapter, MsgData message) {
		super(adapter, message);
	}
}
