package com.cn.bravatix.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;

/**
 * 网络图片，squareSize > 0 时裁成 squareSize x squareSize 的方图。
 */
public class XYSquareNetworkImageView extends ImageView {

	int defaultImageResId;

	int errorImageResId;

	/** 方图边长（像素），0 为不裁剪 **/
	int squareSize;

	/** 图片加载完成时的动画，可为 null **/
	Animation animation = YNetworkImageView.fadeIn();

	private ImageContainer imageContainer;

	public XYSquareNetworkImageView(Context context) {
		super(context);
	}

	public XYSquareNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDefaultImageResId(int defaultImageResId) {
		this.defaultImageResId = defaultImageResId;
	}

	public void setErrorImageResId(int errorImageResId) {
		this.errorImageResId = errorImageResId;
	}

	public void setSquareSize(int squareSize) {
		this.squareSize = squareSize;
	}

	public void setImageUrl(String url, ImageLoader imageLoader) {
		if (imageContainer != null) {
			imageContainer.cancelRequest();
			imageContainer = null;
		}
		if (url == null || url.length() == 0 || imageLoader == null) {
			setImageResource(defaultImageResId);
			return;
		}
		imageContainer = imageLoader.get(url, new SquareImageListener(this, true));
	}
}
