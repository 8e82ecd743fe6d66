package com.cn.melritia.chat;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The badge views shared by the rows that show a user's type, official icon, levels and medals.
 */
class BaseMessageHolder {
	TextView userType;
	ImageView officialIcon;
	TextView userLevel;
	TextView anchorLevel;
	RecyclerView medalList;
}
