/*
 * Loads a URL through Volley's ImageLoader and keeps the returned container, so a new load cancels
 * the previous request. Subclasses change how the result is shown by overriding listener(), and
 * the listener reads the resource ids and the animation from the package-private fields.
 */
package com.cn.bravatix.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

/**
 * 网络图片：加载中显示默认图，失败显示错误图，加载完成后带动画显示。
 */
public class YNetworkImageView extends ImageView {

	int defaultImageResId;

	int errorImageResId;

	/** 图片加载完成时的动画 **/
	Animation animation = fadeIn();

	private ImageContainer imageContainer;

	public YNetworkImageView(Context context) {
		super(context);
	}

	public YNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Each call builds a new 300 ms alpha animation from fully transparent to opaque, so views do
	 * not share one animation instance.
	 */
	static Animation fadeIn() {
		Animation a = new AlphaAnimation(0f, 1f);
		a.setDuration(300);
		return a;
	}

	public void setDefaultImageResId(int defaultImageResId) {
		this.defaultImageResId = defaultImageResId;
	}

	public void setErrorImageResId(int errorImageResId) {
		this.errorImageResId = errorImageResId;
	}

	public void loadImageUrl(String url, ImageLoader imageLoader) {
		// Cancelling first stops an older response from landing in a reused view after a new URL
		// is set.
		if (imageContainer != null) {
			imageContainer.cancelRequest();
			imageContainer = null;
		}
		// An empty URL or a missing loader shows the default image and leaves no request pending.
		if (url == null || url.length() == 0 || imageLoader == null) {
			setImageResource(defaultImageResId);
			return;
		}
		imageContainer = imageLoader.get(url, listener());
	}

	ImageListener listener() {
		return new NetworkImageListener(this, true);
	}
}
