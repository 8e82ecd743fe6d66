/*
 * Holds the content text view of a carport message row for reuse.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

class CarportHolder {
	TextView content;
}
