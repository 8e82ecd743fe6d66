/*
 * Holds an egg row's text, its network-loaded gift image and its gift count.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class EggHolder {
	TextView content;
	NetworkImageView giftImage;
	TextView giftNum;
}
