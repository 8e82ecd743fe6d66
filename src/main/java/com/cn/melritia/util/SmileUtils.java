package com.cn.melritia.util;

import android.content.Context;
import android.text.Spannable;

import java.util.regex.Pattern;

/**
 * Emoticons "[[name]]" in chat text, drawn from drawable smile_<name>.
 */
public class SmileUtils {
	private static final Pattern KEYS = Pattern.compile("\\[\\[(\\w+)\\]\\]");

	public static Spannable getSmiledText(Context context, String text) {
		return SmileSpans.span(context, text, KEYS, "smile_");
	}
}
