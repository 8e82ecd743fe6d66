package com.cn.melritia.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives "com.updateFreeGift", sent when the free gift count changes. The boolean extra
 * "loggedIn" is passed on; without it the callback gets false.
 */
public class GiftChangeBroadcastReceiver extends BroadcastReceiver {

    final GiftChangeCallback callback;

    public GiftChangeBroadcastReceiver(GiftChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.onFreeGiftChange(intent.getBooleanExtra("loggedIn", false));
    }

}
