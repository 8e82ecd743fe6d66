/*
 * Callback for page selection; when looping, the position is not reduced to an item index.
 */
package com.cn.bravatix.custom.view;

public interface OnPageSelectListener {
	public void onPageSelected(int position);
}
