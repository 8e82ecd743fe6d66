/*
 * Receives the verifier results during launch and decides when the anchor lists load. Guest
 * registration and guest login each drop the socket and then verify the session. Registration,
 * login, kick-out and verification failures, and a verification success, all call loadAnchors. A
 * failed verification for a logged-in user is retried by logging in again, up to three times,
 * counted in the activity's verifyRetries.
 */
package com.cn.melritia;

import android.util.Log;

import com.cn.core.log.DebugLog;
import com.cn.melritia.manager.LiveRoomStateListener;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.UserSession;

class LaunchStateListener implements LiveRoomStateListener {

    final LaunchActivity activity;

    LaunchStateListener(LaunchActivity launch) {
        activity = launch;
    }

    @Override
    public void onGuestRegistered() {
        // The socket is dropped before verifySession, as checkLogin does before its first verifier
        // call.
        SocketManager.getInstance(activity).disconnect();
        activity.verifier.verifySession();
    }

    @Override
    public void onRegisterFail(String code) {
        activity.loadAnchors();
    }

    @Override
    public void onLoginFail() {
        activity.loadAnchors();
    }

    @Override
    public void onGuestLoggedIn() {
        SocketManager.getInstance(activity).disconnect();
        activity.verifier.verifySession();
    }

    @Override
    public void onKickedOut() {
        activity.loadAnchors();
    }

    @Override
    public void onVerifySucceed() {
        // A success zeroes the counter, so a later failure gets three retries again.
        activity.verifyRetries = 0;
        activity.loadAnchors();
    }

    @Override
    public void onVerifyFail() {
        DebugLog.print(new Object[] { "onVerificaUserFail" });
        if (UserSession.getInstance(activity).isUserLogin()) {
            // Retry the login at most three times, then go on to the lists
            if (activity.verifyRetries < 3) {
                // Entry values 0, 1 and 2 pass the check, so three re-logins are tried; at 3 the
                // lists load instead.
                activity.verifyRetries++;
                // Login type 0 takes the account login; any other value takes the third-party
                // path.
                if (UserSession.getInstance(activity).getLoginType() == 0) {
                    activity.verifier.loginByAccount();
                } else {
                    activity.verifier.loginByThirdParty();
                }
            } else {
                activity.loadAnchors();
            }
        } else {
            activity.loadAnchors();
        }
    }

    @Override
    public void onWaitReceiveFail() {
        try {
            // Lists load only while the activity still has resources and is alive; any exception
            // is printed and logged, not rethrown.
            if (activity.getResources() != null && MelritiaApplication.getInstance().isActivityAlive(activity)) {
                activity.loadAnchors();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("debug", "==onWaitReceviceFail===launch");
        }
    }

}
