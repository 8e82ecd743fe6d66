/*
 * Another name for StringUtil.isEmpty, so whitespace-only text also counts as empty.
 */
package com.cn.bravatix.util;

public class TextUtil {

	/** null、空串或只有空白时为空 **/
	public static boolean isEmpty(String s) {
		return StringUtil.isEmpty(s);
	}
}
