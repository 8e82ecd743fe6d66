/*
 * Reacts to free-gift change broadcasts: true clears the activity's request guards and hides the
 * tip, and false asks for fresh user info.
 */
package com.cn.melritia;

import com.cn.melritia.broadcast.GiftChangeCallback;

class GiftChangeListener implements GiftChangeCallback {

    final MainActivity activity;

    GiftChangeListener(MainActivity main) {
        activity = main;
    }

    @Override
    public void onFreeGiftChange(boolean loggedIn) {
        if (loggedIn) {
            activity.resetState();
        } else {
            activity.refreshUserInfo();
        }
    }

}
