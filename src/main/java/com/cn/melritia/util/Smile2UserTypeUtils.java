package com.cn.melritia.util;

import android.content.Context;
import android.text.Spannable;

import java.util.regex.Pattern;

/**
 * User type keys (the type number, isOfficialUser), drawn from drawable usertype_<key>.
 */
public class Smile2UserTypeUtils {
	private static final Pattern KEYS = Pattern.compile("(?<![A-Za-z0-9])(isOfficialUser|\\d+)(?![A-Za-z0-9])");

	public static Spannable getSmiledText(Context context, String text) {
		return SmileSpans.span(context, text, KEYS, "usertype_");
	}
}
