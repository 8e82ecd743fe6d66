/*
 * Holds the content text view of a Mitao row for reuse.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

class MitaoHolder {
	TextView content;
}
