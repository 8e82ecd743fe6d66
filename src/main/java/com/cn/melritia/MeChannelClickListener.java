package com.cn.melritia;

import android.view.View;

import com.cn.melritia.util.UserSession;

/**
 * The one-time prompt over the me tab: a click records its flag, hides it and opens the me tab.
 */
class MeChannelClickListener implements View.OnClickListener {

    final MainActivity activity;

    MeChannelClickListener(MainActivity main) {
        activity = main;
    }

    @Override
    public void onClick(View v) {
        UserSession.setFlag(activity, "channel_main_me", true);
        activity.meChannelLayout.setVisibility(View.GONE);
        activity.showMeTab();
    }

}
