package com.cn.melritia.util;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.cn.melritia.chat.ChatActionListener;
import com.cn.melritia.entity.im.AnchorInfo2IM;

/**
 * Coloured and clickable pieces of chat text.
 */
public class StringUtils {
	static final int NAME_COLOR = 0xFF4FC3F7;
	static final int OWN_COLOR = 0xFF81C784;
	static final int ANCHOR_COLOR = 0xFFF06292;
	static final int HIGHLIGHT_COLOR = 0xFFFFC107;
	static final int JOIN_COLOR = 0xFFB0BEC5;

	private static CharSequence colored(String text, int color) {
		SpannableString span = new SpannableString(text == null ? "" : text);
		span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	public static CharSequence highlight(String text) {
		return colored(text, HIGHLIGHT_COLOR);
	}

	public static CharSequence formatJoinText(String text) {
		return colored(text, JOIN_COLOR);
	}

	/** A fresh span each call: one span object marks one range only. */
	public static Object createNameSpan() {
		return new ForegroundColorSpan(NAME_COLOR);
	}

	public static CharSequence formatOwnRedPacketText(String prefix, String text) {
		return new SpannableStringBuilder(colored(prefix, OWN_COLOR)).append(highlight(text));
	}

	public static CharSequence formatRedPacketText(String nickname, String text) {
		return new SpannableStringBuilder(colored(nickname, NAME_COLOR)).append(highlight(text));
	}

	/** The name in the anchor colour for user type 1, otherwise in the name colour; the level leads it. */
	public static CharSequence formatUserName(String nickname, String userLevel, int userType) {
		String name = (userLevel == null || userLevel.length() == 0 ? "" : userLevel + " ") + nickname + "\t";
		return colored(name, userType == 1 ? ANCHOR_COLOR : NAME_COLOR);
	}

	/** text as a link that hands the anchor to listener.onRoomClick. */
	public static CharSequence buildRoomLink(String text, AnchorInfo2IM anchor, ChatActionListener listener) {
		SpannableString span = new SpannableString(text);
		span.setSpan(new LinkSpan(listener, anchor, null), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/** content followed by linkText as a link that hands urlMsg to listener.onWatchClick. */
	public static CharSequence buildWatchLink(String content, String linkText, Object urlMsg,
											  ChatActionListener listener) {
		SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
		int start = builder.length();
		builder.append(linkText);
		builder.setSpan(new LinkSpan(listener, null, urlMsg), start, builder.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}
}
