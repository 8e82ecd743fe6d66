package com.cn.melritia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cn.common.log.Logger;

/**
 * Detects the Home key and the recent-apps key through the system close-dialogs broadcast, whose
 * reason extra names the key, and forwards both to onHomeKeyPressed.
 */
class HomeKeyReceiver extends BroadcastReceiver {
    final LiveSuperBaseActivity activity;
    // 按home键的键值
    String reasonKey = "reason";

    // 点击home键
    String homeKeyValue = "homekey";

    // 长按home键
    String recentAppsValue = "recentapps";


    HomeKeyReceiver(LiveSuperBaseActivity liveSuperBaseActivity){
        this.activity = liveSuperBaseActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // Other reasons are ignored, and TextUtils.equals returns false for a missing reason
            // extra, so a broadcast without one does nothing.
            String reason = intent.getStringExtra(reasonKey);
            if (TextUtils.equals(reason, homeKeyValue)) {
                Logger.log("点击home键");
                activity.onHomeKeyPressed();
            } else if (TextUtils.equals(reason,
                    recentAppsValue)) {
                Logger.log("长按home键");
                activity.onHomeKeyPressed();
            }
        }
    }
}
