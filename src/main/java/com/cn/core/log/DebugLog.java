/*
 * Forwards to LogUtil.print, which joins the items with spaces at debug level.
 */
package com.cn.core.log;

import com.cn.common.log.LogUtil;

public class DebugLog {

	/** 各项以空格连接后输出 **/
	public static void print(Object[] items) {
		LogUtil.print(items);
	}
}
