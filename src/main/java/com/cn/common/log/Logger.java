/*
 * Writes debug messages under the fixed tag Logger; a null message prints as "null".
 */
package com.cn.common.log;

import android.util.Log;

public class Logger {

	public static void log(String msg) {
		Log.d("Logger", String.valueOf(msg));
	}
}
