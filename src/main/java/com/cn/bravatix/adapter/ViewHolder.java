/*
 * Inflates a row layout only when no view is being recycled and stores the holder in that view's
 * tag. A reused convertView then returns its existing holder instead of inflating again.
 */
package com.cn.bravatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** 列表行的 holder：没有可复用的 convertView 时才加载布局 **/
public class ViewHolder {

	private final View convertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// get reads this tag back when the row is reused.
		convertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		return convertView == null ? new ViewHolder(context, parent, layoutId)
				: (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return convertView;
	}
}
