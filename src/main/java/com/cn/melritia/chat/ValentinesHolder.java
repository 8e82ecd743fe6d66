/*
 * Holds the content text view of a Valentines row for reuse.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

class ValentinesHolder {
	TextView content;
}
