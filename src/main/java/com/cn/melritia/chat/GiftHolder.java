/*
 * Gift row views: sender, receiver, count and gift image, plus the inherited badges.
 */
package com.cn.melritia.chat;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class GiftHolder extends BaseMessageHolder {
	TextView sentUsername;
	TextView receivedUsername;
	TextView giftCount;
	NetworkImageView giftImage;
}
