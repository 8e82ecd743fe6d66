/*
 * Received and sent content text views for a message row, plus the badge views.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

class ReceivedMessageHolder extends BaseMessageHolder {
	TextView receivedContent;
	TextView sentContent;
}
