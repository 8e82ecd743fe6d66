/*
 * Volley image callback for one pager page. It shows the loaded bitmap, or else the default image,
 * or on error the error image. useBackground decides whether each goes into the view's background
 * or its image content.
 */
package com.cn.bravatix.custom.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

class PageImageListener implements ImageListener{
	/** ImageView that the ImageListener is associated with */
	final YNetworkImage2ViewPage view;

	/** Whether an immediate response is deferred by posting it to the view */
	final boolean animate;

	PageImageListener(YNetworkImage2ViewPage view, boolean animate) {
		this.view = view;
		this.animate = animate;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A zero error id leaves the view as it is.
		if (view.errorImageResId != 0) {
			if (view.useBackground) {
				view.setBackgroundResource(view.errorImageResId);
			}else {
				view.setImageResource(view.errorImageResId);
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onResponse(ImageContainer response,
			boolean immediate) {
		
		// An immediate response is posted back to the view and replayed with immediate false, so
		// it is handled after the current call returns and is not posted twice.
		if (immediate && animate) {
			view.post(new PageResponseRunnable(this, response));
			return;
		}

		if (response.getBitmap() != null) {

			view.startAnimation(view.animation);
			
			if (view.useBackground) {
				// setBackground exists only from Jelly Bean on, so older versions use
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), response.getBitmap()));
				} else {
					view.setBackground(new BitmapDrawable(view.getResources(), response.getBitmap()));
				}
			} else {
				view.setImageBitmap(response.getBitmap());
			}
		} else if (view.defaultImageResId != 0) {
			if (view.useBackground) {
				
				view.setBackgroundResource(view.defaultImageResId);
				
			} else {
				view.setImageResource(view.defaultImageResId);
			}
		}
		

	}
	
}
