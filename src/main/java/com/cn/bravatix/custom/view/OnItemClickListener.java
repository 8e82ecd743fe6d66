/*
 * Callback for a page click, given the clicked view and its item index.
 */
package com.cn.bravatix.custom.view;

import android.view.View;

public interface OnItemClickListener {
	public void onItemClick(View v, int position);
}
