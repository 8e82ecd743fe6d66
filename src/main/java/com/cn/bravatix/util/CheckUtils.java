/*
 * Signs only when there is content: null, empty or whitespace-only content needs no signature.
 */
package com.cn.bravatix.util;

public class CheckUtils {

	/** 有请求内容时才需要签名 **/
	public static boolean needSign(String content) {
		return !StringUtil.isEmpty(content);
	}
}
