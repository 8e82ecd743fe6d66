package com.cn.melritia.util;

public class TimeUtil {
	/** Now, in milliseconds since the epoch. */
	public static long currentTime() {
		return System.currentTimeMillis();
	}
}
