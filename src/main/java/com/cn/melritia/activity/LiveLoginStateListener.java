/*
 * Responds to login state broadcasts for the live activity. An expired login is passed on as the
 * logged-out broadcast, success is only logged, logout is ignored, and a register request opens
 * the registration screen.
 */
package com.cn.melritia.activity;

import android.content.Intent;

import com.cn.common.log.Logger;
import com.cn.melritia.broadcast.LoginStateListener;

class LiveLoginStateListener implements LoginStateListener {
    final LiveBaseActivity activity;

    LiveLoginStateListener(LiveBaseActivity activity){
        this.activity = activity;
    }

    /**
     * An expired session is passed on to other pages as the logged-out broadcast.
     */
    @Override
    public void onLoginExpired() {
        activity.sendLoginStateBroadcast();
    }

    @Override
    public void onLoginSucceed() {
        Logger.log("===loginSucceed===");
    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onShowRegister() {
        // 点击注册按钮
        Intent intent = new Intent(activity,
                RegisterActivity.class);
        // Unlike the dialog listeners, this path does not set waitingLogin, so no guest fallback
        // follows.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        activity.startActivityForResult(intent, 0);
    }
}
