/*
 * Holds a posted square image response; run passes it back to the listener with immediate false so
 * the bitmap is finally applied.
 */
package com.cn.bravatix.custom.view;

import com.android.volley.toolbox.ImageLoader.ImageContainer;

class SquareResponseRunnable implements Runnable {
	final SquareImageListener listener;
	final ImageContainer container;

	SquareResponseRunnable(SquareImageListener listener, ImageContainer container) {
		this.listener = listener;
		this.container = container;
	}

	@Override
	public void run() {
		this.listener.onResponse(this.container, false);
	}
	
}
