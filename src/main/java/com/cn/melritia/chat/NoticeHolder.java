/*
 * Holds the notice text view of a notice row for reuse.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

class NoticeHolder {
	TextView notice;
}
