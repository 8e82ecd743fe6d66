/*
 * Static string checks: emptiness, passed on to StringUtil, and an email pattern match.
 */
package com.cn.bravatix.util;

import java.util.regex.Pattern;

public class StringUtils {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isEmpty(String s) {
		return StringUtil.isEmpty(s);
	}

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s.trim()).matches();
	}
}
