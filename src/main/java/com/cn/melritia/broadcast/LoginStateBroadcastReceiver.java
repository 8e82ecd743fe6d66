/*
 * Turns the login state broadcast into one of four LoginStateListener calls, chosen by its state
 * extra.
 */
package com.cn.melritia.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Dispatches "com.cn.melritia.broadcast.login.state.change" by its int extra "state".
 */
public class LoginStateBroadcastReceiver extends BroadcastReceiver {

    final LoginStateListener listener;

    public LoginStateBroadcastReceiver(LoginStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing state reads as 0, which, like any value outside 1 to 4, matches no case and
        // calls nothing.
        switch (intent.getIntExtra("state", 0)) {
        case 1:
            listener.onLoginExpired();
            break;
        case 2:
            listener.onLoginSucceed();
            break;
        case 3:
            listener.onShowRegister();
            break;
        case 4:
            listener.onLogout();
            break;
        }
    }

}
