/*
 * Holds the sender, receiver and car text views of a GiveCar row.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

class GiveCarHolder {
	TextView sentText;
	TextView receivedText;
	TextView carText;
}
