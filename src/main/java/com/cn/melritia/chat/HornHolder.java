/*
 * A horn row's content text, plus the badge views from BaseMessageHolder.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

class HornHolder extends BaseMessageHolder {
	TextView content;
}
