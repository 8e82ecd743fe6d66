/*
 * Holds the content text view of a GagKickout row for reuse.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

class GagKickoutHolder {
	TextView content;
}
