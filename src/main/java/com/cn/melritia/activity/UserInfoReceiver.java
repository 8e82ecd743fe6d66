/*
 * Refreshes the red packet and chat panel views when the success broadcast signals that user info
 * has been fetched; the failure broadcast is accepted but changes nothing.
 */
package com.cn.melritia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserInfoReceiver extends BroadcastReceiver {
    final LiveBaseActivity activity;

    UserInfoReceiver(LiveBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.cn.melritia.broadcast.get.user.info.succeed")) {
            // Each view is checked for null, since either may not exist when the broadcast
            // arrives.
            if (activity.redpacketView != null) {
                activity.redpacketView.refresh();
                activity.redpacketView.update(activity.redpacketView.getCurrent());
            }
            if (activity.chatPanel != null) {
                activity.chatPanel.onUserInfoUpdated();
            }
        } else if (intent.getAction().equals("com.cn.melritia.broadcast.get.user.info.fail")) {
        }
    }
}
