/*
 * Swaps in a SquareImageListener built with this view, so the loaded image can be cropped to
 * squareSize on each side whenever squareSize is above zero.
 */
package com.cn.bravatix.custom.view;

import android.content.Context;

import com.android.volley.toolbox.ImageLoader.ImageListener;

/**
 * 网络图片，squareSize > 0 时裁成 squareSize x squareSize 的方图。
 */
public class XYSquareNetworkImageView extends YNetworkImageView {

	/** 方图边长（像素），0 为不裁剪 **/
	int squareSize;

	public XYSquareNetworkImageView(Context context) {
		super(context);
	}

	public void setSquareSize(int squareSize) {
		this.squareSize = squareSize;
	}

	@Override
	ImageListener listener() {
		return new SquareImageListener(this, true);
	}
}
