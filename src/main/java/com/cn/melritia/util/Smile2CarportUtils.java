package com.cn.melritia.util;

import android.content.Context;
import android.text.Spannable;

import java.util.regex.Pattern;

/**
 * Car and gift keys "[[id]]", drawn from drawable car_<id>.
 */
public class Smile2CarportUtils {
	private static final Pattern KEYS = Pattern.compile("\\[\\[(\\w+)\\]\\]");

	public static Spannable getSmiledText(Context context, CharSequence text) {
		return SmileSpans.span(context, text, KEYS, "car_");
	}
}
