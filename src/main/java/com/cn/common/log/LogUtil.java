/*
 * Writes debug-level logs through android.util.Log and falls back to the tag LogUtil when the
 * given tag is null or empty.
 */
package com.cn.common.log;

import android.util.Log;

public class LogUtil {

	private static final String TAG = "LogUtil";

	/** 各项以空格连接后输出 **/
	public static void print(Object[] items) {
		StringBuilder sb = new StringBuilder();
		for (Object o : items) {
			// A space is added before every item except the first, so the three items a, b and c
			// print as "a b c".
			sb.append(sb.length() == 0 ? "" : " ").append(o);
		}
		Log.d(TAG, sb.toString());
	}

	public static void log(Object msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		Log.d(tag == null || tag.length() == 0 ? TAG : tag, String.valueOf(msg));
	}
}
