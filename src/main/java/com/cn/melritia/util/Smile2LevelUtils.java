package com.cn.melritia.util;

import android.content.Context;
import android.text.Spannable;

import java.util.regex.Pattern;

/**
 * User level keys (V12, yk0 for visitors) and item keys (showHorn, box, peach, horn, key), drawn from drawable level_<key>.
 */
public class Smile2LevelUtils {
	private static final Pattern KEYS = Pattern.compile("(?<![A-Za-z0-9])(showHorn|yk0|box|peach|horn|key|V\\d+)(?![A-Za-z0-9])");

	public static Spannable getSmiledText(Context context, String text) {
		return SmileSpans.span(context, text, KEYS, "level_");
	}
}
