package com.cn.melritia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A user-info answer shows the refreshed data on the me tab; the fail action changes nothing.
 */
class UserInfoReceiver extends BroadcastReceiver {

    final MainActivity activity;

    UserInfoReceiver(MainActivity main) {
        activity = main;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.cn.melritia.broadcast.get.user.info.succeed".equals(intent.getAction()) && activity.meTab != null) {
            activity.meTab.refresh();
        }
    }

}
