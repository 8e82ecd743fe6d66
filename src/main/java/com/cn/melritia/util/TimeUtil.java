/*
 * Wall-clock milliseconds, the timestamp behind cache ages.
 */
package com.cn.melritia.util;

public class TimeUtil {
	public static long currentTime() {
		return System.currentTimeMillis();
	}
}
