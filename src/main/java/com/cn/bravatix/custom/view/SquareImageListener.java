package com.cn.bravatix.custom.view;

import com.cn.bravatix.util.BitmapUtil;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

/**
 * Image callback for XYSquareNetworkImageView. It can crop the loaded bitmap to a square of
 * squareSize.
 */
class SquareImageListener implements ImageListener {
	/** ImageView that the ImageListener is associated with */
	final XYSquareNetworkImageView view;

	/** Whether an immediate response is deferred by posting it to the view */
	final boolean animate;

	SquareImageListener(XYSquareNetworkImageView view, boolean animate) {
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
			// An immediate response is replayed later on the view's thread as non-immediate, so it
			// lands here again and is applied instead of reposted.
			view.post(new SquareResponseRunnable(this, response));
			return;
		}

		if (response.getBitmap() != null) {
		    // Animation is optional here. Null skips it.
		    if(view.animation != null) {
                view.startAnimation(view.animation);
		    }
		    if (view.squareSize > 0) {
		    	// createThumbnail returns null on failure, which clears the image.
		    	view.setImageBitmap(BitmapUtil.createThumbnail(response.getBitmap(), view.squareSize));
		    } else {
		    	view.setImageBitmap(response.getBitmap());
		    }
			
		} else if (view.defaultImageResId != 0) {
			view.setImageResource(view.defaultImageResId);
		}
	
	}
}
