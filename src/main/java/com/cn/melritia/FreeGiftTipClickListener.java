/*
 * Routes taps on the free-gift tip image to the home tab, and does nothing while that tab has not
 * been created.
 */
package com.cn.melritia;

import android.view.View;

class FreeGiftTipClickListener implements View.OnClickListener {

    final MainActivity activity;

    FreeGiftTipClickListener(MainActivity main) {
        activity = main;
    }

    @Override
    public void onClick(View v) {
        if (activity.homeTab != null) {
            activity.homeTab.onFreeGiftTipClick();
        }
    }

}
