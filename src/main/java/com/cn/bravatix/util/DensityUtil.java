/*
 * Converts dp to pixels using display density, rounding to nearest: 7 dp at density 1.5 is 10.5 +
 * 0.5, giving 11 px.
 */
package com.cn.bravatix.util;

import android.content.Context;
import android.view.ViewGroup.LayoutParams;

public class DensityUtil {

	/**
	 * 将dip或dp值转换为px值，保证尺寸大小不变
	 */
	public static int dipToPx(Context context, float dipValue) {
		if (context != null) {
			// MATCH_PARENT and WRAP_CONTENT pass through unscaled.
			if (LayoutParams.MATCH_PARENT == dipValue) {
				return LayoutParams.MATCH_PARENT;
			} else if (LayoutParams.WRAP_CONTENT == dipValue) {
				return LayoutParams.WRAP_CONTENT;
			} else {
				final float scale = context.getResources()
						.getDisplayMetrics().density;
				return (int) (dipValue * scale + 0.5f);
			}
		} else {
			// Without a context the value is only truncated, not scaled.
			return (int) dipValue;
		}
	}

}
