/*
 * Runs when the user confirms the kick-out dialog created in LiveConnectListener, and reaches the
 * activity through that listener. It drops the socket and starts an automatic login. A user who is
 * not logged in is registered as a guest; otherwise the existing session is verified.
 */
package com.cn.melritia.activity;

import com.cn.melritia.dialog.ReconnectDialogListener;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.UserSession;

class ReconnectDialogCallback implements ReconnectDialogListener {
    private final LiveConnectListener loginCallback;

    ReconnectDialogCallback(LiveConnectListener loginCallback){
        this.loginCallback = loginCallback;
    }

    @Override
    public void onConfirm() {
        loginCallback.activity.isAutoLogin = true;
        SocketManager.getInstance(loginCallback.activity).disconnect();
        if (!UserSession.getInstance(loginCallback.activity).isUserLogin()) {
            loginCallback.activity.loginManager.registerGuest();
        } else {
            loginCallback.activity.loginManager.verifySession();
        }
    }
}
