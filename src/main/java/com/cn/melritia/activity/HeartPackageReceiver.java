/*
 * Reacts to the socket.wait.heart.package broadcast by dropping the socket and starting a fresh
 * login. The session is marked unverified and isAutoLogin is set before the login call, so the
 * login callbacks treat what follows as an automatic login. A user who is not logged in is
 * registered as a guest; otherwise the existing session is verified.
 */
package com.cn.melritia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.UserSession;

class HeartPackageReceiver extends BroadcastReceiver {
    final LiveBaseActivity activity;

    HeartPackageReceiver(LiveBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("socket.wait.heart.package")) {
            SocketManager.getInstance(activity).disconnect();

            // 改变用户登录
            UserSession.getInstance(activity).setVerified(false);
            activity.isAutoLogin = true;
            if (!UserSession.getInstance(activity).isUserLogin()) {
                activity.loginManager.registerGuest();
            } else {
                activity.loginManager.verifySession();
            }
        }
    }
}
