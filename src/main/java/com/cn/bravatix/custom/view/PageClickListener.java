/*
 * Forwards a page click to the pager's OnItemClickListener, reducing the pager position modulo the
 * item count, so page 7 with 3 items reports 1.
 */
package com.cn.bravatix.custom.view;

import android.view.View;

class PageClickListener implements View.OnClickListener{
	
	final int position;
	final ScrollPageAdapter adapter;
	
	PageClickListener(ScrollPageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		
		if (adapter.page.clickListener != null) {
			adapter.page.clickListener.onItemClick(v, position%adapter.items.size());
		}
	}
	
}
