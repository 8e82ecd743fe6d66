/*
 * Handles the account login form. Opening registration or password recovery launches the matching
 * activity for result with request code 0 and sets waitingLogin. Submitting credentials starts an
 * account login with a progress indicator and clears waitingLogin.
 */
package com.cn.melritia.activity;

import android.content.Intent;

import com.cn.melritia.dialog.LoginRegisterListener;

class LiveLoginRegisterListener implements LoginRegisterListener {
    final LiveBaseActivity activity;

    LiveLoginRegisterListener(LiveBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRegisterRequested() {
        // 点击注册按钮
        Intent intent = new Intent(activity,
                RegisterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        activity.startActivityForResult(intent, 0);
        activity.waitingLogin = true;
    }

    @Override
    public void onLoginSubmit(String username, String password, boolean savePassword) {
        // 点击登录
        activity.showProgress(true);

        // isAutoLogin is cleared so the verify callbacks treat this as a user-started login, which
        // lets onVerifySucceed mark the session as logged in.
        activity.isAutoLogin = false;
        activity.loginManager.login(username, password,savePassword);

        activity.waitingLogin = false;
    }

    @Override
    public void onRetrievePassword() {
        Intent intent = new Intent(activity,
                RetrievePasswordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        activity.startActivityForResult(intent, 0);
        activity.waitingLogin = true;
    }
}
