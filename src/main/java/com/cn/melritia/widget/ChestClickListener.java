package com.cn.melritia.widget;

import android.view.View;

import com.cn.melritia.listener.ChatListener;

class ChestClickListener implements View.OnClickListener {
	final GiftEffectView view;

	ChestClickListener(GiftEffectView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// The chest goes away once the room is asked to open it, and the next one shows.
		if (view.getContext() instanceof ChatListener)
			((ChatListener) view.getContext()).showOpenChest();
		view.removeChest();
	}
}
