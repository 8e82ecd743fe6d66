/*
 * Holds only the username text view of a JoinUsername row.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

class JoinUsernameHolder {
	TextView username;
}
