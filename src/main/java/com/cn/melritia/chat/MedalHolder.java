/*
 * Wraps a medal image view; RecyclerView needs a ViewHolder, but this one caches no fields.
 */
package com.cn.melritia.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class MedalHolder extends RecyclerView.ViewHolder {
	MedalHolder(View itemView) {
		super(itemView);
	}
}
