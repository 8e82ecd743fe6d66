/*
 * Provides the single blank-string check that StringUtils and TextUtil both delegate to.
 */
package com.cn.bravatix.util;

public class StringUtil {

	/** null、空串或只有空白时为空 **/
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
