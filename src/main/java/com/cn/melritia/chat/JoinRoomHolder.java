/*
 * A join room row's username and car text, plus the inherited badge views.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

class JoinRoomHolder extends BaseMessageHolder {
	TextView username;
	TextView car;
}
