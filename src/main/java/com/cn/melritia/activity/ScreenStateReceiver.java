/*
 * Forwards the system screen-on and screen-off broadcasts to the NetworkStateListener given at
 * construction.
 */
package com.cn.melritia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn.melritia.broadcast.NetworkStateListener;

/**
 * Passes the screen turning on or off to the live room.
 */
class ScreenStateReceiver extends BroadcastReceiver {
    final NetworkStateListener listener;

    ScreenStateReceiver(NetworkStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored, whatever filter the receiver was registered with.
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()))
            listener.onScreenOn();
        else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
            listener.onScreenOff();
    }
}
