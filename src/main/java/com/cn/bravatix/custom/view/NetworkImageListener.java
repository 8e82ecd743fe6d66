package com.cn.bravatix.custom.view;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

/**
 * Image callback for YNetworkImageView. It plays the view's animation and then sets the bitmap.
 */
class NetworkImageListener implements ImageListener {
	/** ImageView that the ImageListener is associated with */
	final YNetworkImageView view;

	/** Whether an immediate response is deferred by posting it to the view */
	final boolean animate;

	NetworkImageListener(YNetworkImageView view, boolean animate) {
		this.view = view;
		this.animate = animate;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (view.errorImageResId != 0) {
			view.setImageResource(view.errorImageResId);
		}
	}

	@Override
	public void onResponse(ImageContainer response,
			boolean immediate) {
		// Defer an immediate response by posting it back to the view.
		if (immediate && animate) {
			// Immediate responses are posted back and replayed as non-immediate.
			view.post(new NetworkResponseRunnable(this, response));
			return;
		}

		if (response.getBitmap() != null) {

			view.startAnimation(view.animation);
			view.setImageBitmap(response.getBitmap());

		} else if (view.defaultImageResId != 0) {
			view.setImageResource(view.defaultImageResId);
		}
	}
}
