package com.cn.melritia.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * A pop: the view starts at scale and shrinks back to its own size.
 */
public class ScaleAnimator {
	public static Animator scale(View view, float scale) {
		return ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat(View.SCALE_X, scale, 1f),
				PropertyValuesHolder.ofFloat(View.SCALE_Y, scale, 1f)).setDuration(300);
	}
}
