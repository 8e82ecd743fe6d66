/*
 * Replaces anchor level keys such as S3 with the drawable anchor_s3 through SmileSpans.
 */
package com.cn.melritia.util;

import android.content.Context;
import android.text.Spannable;

import java.util.regex.Pattern;

/**
 * Anchor level keys (S3), drawn from drawable anchor_<key>.
 */
public class Smile2LevelAnchorUtils {
	/**
	 * The lookarounds reject keys inside longer words, so "AS3" or "S3x" is left as text.
	 */
	private static final Pattern KEYS = Pattern.compile("(?<![A-Za-z0-9])(S\\d+)(?![A-Za-z0-9])");

	public static Spannable getSmiledText(Context context, String text) {
		return SmileSpans.span(context, text, KEYS, "anchor_");
	}
}
