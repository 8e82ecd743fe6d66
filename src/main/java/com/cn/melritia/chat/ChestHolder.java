/*
 * Holds the content text view of a chest message row for reuse.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

class ChestHolder {
	TextView content;
}
