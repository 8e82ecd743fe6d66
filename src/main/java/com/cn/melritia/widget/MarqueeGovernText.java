package com.cn.melritia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that scrolls while its marquee is started, whether or not it has focus.
 */
public class MarqueeGovernText extends TextView {
	private boolean running;

	public MarqueeGovernText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setMarqueeRepeatLimit(-1);
	}

	public void startMarquee() {
		running = true;
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setSelected(true);
	}

	public void stopMarquee() {
		running = false;
		setEllipsize(TextUtils.TruncateAt.END);
		setSelected(false);
	}

	@Override
	public boolean isFocused() {
		return running || super.isFocused();
	}
}
