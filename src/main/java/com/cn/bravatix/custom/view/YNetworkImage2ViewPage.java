/*
 * Image view for a carousel page that loads its picture through Volley's ImageLoader with a
 * PageImageListener. When radius is positive, all drawing is clipped to a rounded rectangle. The
 * listener receives the view itself, so it reads useBackground, the resource ids and animation
 * from these package-private fields.
 */
package com.cn.bravatix.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

/**
 * 轮播页的网络图片：useBackground 时图片作为背景，否则作为内容；四角按 radius 裁圆。
 */
public class YNetworkImage2ViewPage extends ImageView {

	int defaultImageResId;

	int errorImageResId;

	/** 图片设为背景（true）或内容（false） **/
	final boolean useBackground;

	/** 图片加载完成时的动画 **/
	Animation animation = YNetworkImageView.fadeIn();

	/** 圆角大小（像素） **/
	private final float radius;

	private final Path clip = new Path();

	private final RectF bounds = new RectF();

	public YNetworkImage2ViewPage(Context context, boolean useBackground, float radius) {
		super(context);
		this.useBackground = useBackground;
		this.radius = radius;
	}

	public void setDefaultImageResId(int defaultImageResId) {
		this.defaultImageResId = defaultImageResId;
	}

	public void setErrorImageResId(int errorImageResId) {
		this.errorImageResId = errorImageResId;
	}

	public void setImageUrl(String url, ImageLoader imageLoader) {
		imageLoader.get(url, new PageImageListener(this, true));
	}

	@Override
	public void draw(Canvas canvas) {
		// A zero or negative radius draws normally and builds no clip path.
		if (radius <= 0) {
			super.draw(canvas);
			return;
		}
		// The bounds are rebuilt on each draw because the view's size may have changed since the
		// last one.
		bounds.set(0, 0, getWidth(), getHeight());
		clip.reset();
		clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		// Saving and then restoring to the same count keeps the clip from leaking into later
		// drawing on this canvas.
		int saved = canvas.save();
		canvas.clipPath(clip);
		super.draw(canvas);
		canvas.restoreToCount(saved);
	}
}
