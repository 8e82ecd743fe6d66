/*
 * Dispatches home clicks: the free-gift popup goes to onFreeGiftPopupClick, the all button selects
 * list 1, and any other view, such as the recommend button, selects list 0.
 */
package com.cn.melritia.fragment;

import android.view.View;

import com.ysfh.hbgq.R;

class HomeClickListener implements View.OnClickListener {

    final HomeTabFragment fragment;

    HomeClickListener(HomeTabFragment home) {
        fragment = home;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_freeGift_popup) {
            fragment.onFreeGiftPopupClick();
        } else {
            fragment.showList(v.getId() == R.id.home_list_all ? 1 : 0);
        }
    }

}
