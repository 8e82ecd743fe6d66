/*
 * Sent and received content text views of a red packet row, plus the badge views.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

class RedPacketHolder extends BaseMessageHolder {
	TextView sentContent;
	TextView receivedContent;
}
