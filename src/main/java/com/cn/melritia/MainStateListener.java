/*
 * Receives verifier results inside MainActivity. Guest registration or guest login leads on to
 * session verification. Registration, login and verification failures go to handleLogout, which
 * clears local user data. A kick-out shows a dialog whose confirm runs checkLoginState again.
 */
package com.cn.melritia;

import android.util.Log;

import com.cn.melritia.dialog.KickOutDialog;
import com.cn.melritia.helper.AppLoginChecker;
import com.cn.melritia.manager.LiveRoomStateListener;
import com.ysfh.hbgq.R;

class MainStateListener implements LiveRoomStateListener {

    final MainActivity activity;

    MainStateListener(MainActivity main) {
        activity = main;
    }

    @Override
    public void onGuestRegistered() {
        activity.loginVerifier.verifySession();
    }

    @Override
    public void onRegisterFail(String code) {
        activity.handleLogout();
    }

    @Override
    public void onLoginFail() {
        activity.handleLogout();
    }

    @Override
    public void onGuestLoggedIn() {
        activity.loginVerifier.verifySession();
    }

    @Override
    public void onKickedOut() {
        // The dialog appears only while the user is logged in and the activity is still alive.
        boolean isLogin = AppLoginChecker.isLogin(activity);
        if (isLogin && MelritiaApplication.getInstance().isActivityAlive(activity)) {
            KickOutDialog kickOutDialog = new KickOutDialog(
                activity, R.style.Theme_dialog, new DialogConfirmListener(this));
            kickOutDialog.show();
        }
    }

    @Override
    public void onVerifySucceed() {
        // For a verified, logged-in user handleLogout only refreshes user info. In other cases it
        // posts a 300000 message, which the removal below cancels again.
        activity.handleLogout();
        activity.updateMeEntry();
        if (activity.timerHandler != null) {
            activity.timerHandler.removeMessages(300000);
        }
    }

    @Override
    public void onVerifyFail() {
        activity.handleLogout();
    }

    @Override
    public void onWaitReceiveFail() {
        // Only logged here; unlike the launch screen, no lists reload.
        Log.d("debug", "==onWaitReceviceFail===main");
    }

}
