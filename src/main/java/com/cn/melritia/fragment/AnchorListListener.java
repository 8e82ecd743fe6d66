/*
 * Routes the home list's row taps and scroll positions into HomeTabFragment: a tap hands the row's
 * Anchorinfo to openRoom, and reaching the end calls loadNextPage, which decides whether another
 * page exists.
 */
package com.cn.melritia.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.cn.melritia.entity.Anchorinfo;

/**
 * A tap opens the anchor's room; scrolling to the last row loads the next page.
 */
class AnchorListListener implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    final HomeTabFragment fragment;

    AnchorListListener(HomeTabFragment home) {
        fragment = home;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.openRoom((Anchorinfo) parent.getItemAtPosition(position));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The zero check keeps an empty list (0 + 0 >= 0) from asking for pages; onScroll fires
        // many times, so duplicate calls are stopped by the fragment's page and loading checks.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            fragment.loadNextPage();
        }
    }

}
