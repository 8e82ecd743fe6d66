/*
 * A clickable chat span. A click goes to onRoomClick when an anchor was given, otherwise to
 * onWatchClick with urlMsg. The text draws in the highlight colour.
 */
package com.cn.melritia.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cn.melritia.chat.ChatActionListener;
import com.cn.melritia.entity.im.AnchorInfo2IM;

class LinkSpan extends ClickableSpan {
	final ChatActionListener listener;
	final AnchorInfo2IM anchor;
	final Object urlMsg;

	LinkSpan(ChatActionListener listener, AnchorInfo2IM anchor, Object urlMsg) {
		this.listener = listener;
		this.anchor = anchor;
		this.urlMsg = urlMsg;
	}

	@Override
	public void onClick(View widget) {
		// Without a listener the click does nothing.
		if (listener == null) return;
		if (anchor != null) listener.onRoomClick(anchor);
		else listener.onWatchClick(urlMsg);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// super applies the default link styling first, then the colour is overridden.
		super.updateDrawState(ds);
		ds.setColor(StringUtils.HIGHLIGHT_COLOR);
	}
}
