package com.cn.core.log;

import android.util.Log;

public class DebugLog {

	/** 各项以空格连接后输出 **/
	public static void print(Object[] items) {
		StringBuilder sb = new StringBuilder();
		for (Object o : items) {
			sb.append(sb.length() == 0 ? "" : " ").append(o);
		}
		Log.d("DebugLog", sb.toString());
	}
}
