package com.cn.melritia.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns each key the pattern finds into an image span of the drawable named prefix + key (lower
 * case; the key is group 1 if the pattern has one). A key with no such drawable stays as text.
 */
final class SmileSpans {
	private SmileSpans() {
	}

	static Spannable span(Context context, CharSequence text, Pattern pattern, String prefix) {
		Spannable spannable = new SpannableString(text == null ? "" : text);
		Matcher matcher = pattern.matcher(spannable);
		while (matcher.find()) {
			String key = matcher.groupCount() > 0 ? matcher.group(1) : matcher.group();
			int id = context.getResources().getIdentifier(prefix + key.toLowerCase(), "drawable",
					context.getPackageName());
			if (id == 0) continue;
			Drawable drawable = context.getResources().getDrawable(id);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(),
					matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
}
