/*
 * Keeps the indicator dots of a YTopScrollPage in step with the selected page, and forwards each
 * selection to the pager's OnPageSelectListener.
 */
package com.cn.bravatix.custom.view;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class PageChangeListener implements ViewPager.OnPageChangeListener{
	
	final boolean dotsEnabled;
	
	final int selectedRes;
    final int unselectedRes;
	
	final YTopScrollPage pager;
	
	PageChangeListener(YTopScrollPage page, boolean dotsEnabled, int selectedRes, int unselectedRes) {
		this.pager = page;
		this.dotsEnabled = dotsEnabled;
		this.selectedRes = selectedRes;
		this.unselectedRes = unselectedRes;
		
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}
	
	@Override
	public void onPageSelected(int position) {
		
		if (dotsEnabled) {
		    // The selected dot is the position modulo the dot count: with 3 dots, page 4 lights
		    // dot 1 and dims dots 0 and 2. If no dots were built, the loop does nothing.
		    for(int i=0; i<pager.dotViews.size(); i++){  // 遍历所有view
		        ((ImageView) ((WeakReference) pager.dotViews.get(position%pager.dotViews.size())).get())
		        .setImageResource(selectedRes);
		        if(position%pager.dotViews.size()!=i){  // 首部尾部的问题，当前的点对应的位置不改变。
		            ((ImageView) ((WeakReference) pager.dotViews.get(i)).get())
		            .setImageResource(unselectedRes);
		        }
		    }
		}
		if (pager.pageSelectListener != null) {
			// The raw pager position is forwarded, not the modulo value.
			pager.pageSelectListener.onPageSelected(position);
		}
	}
	
}
