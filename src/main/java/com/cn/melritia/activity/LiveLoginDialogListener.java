/*
 * Handles the login dialog's choices: opening registration, starting a social login, or
 * cancelling. It keeps the activity's waitingLogin flag in step, so LiveLoginDialog knows whether
 * to fall back to a guest when dismissed.
 */
package com.cn.melritia.activity;

import android.content.Intent;

import com.cn.melritia.dialog.LoginDialogListener;

class LiveLoginDialogListener implements LoginDialogListener {
    final LiveBaseActivity activity;

    LiveLoginDialogListener(LiveBaseActivity activity){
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
        // Set after the activity is started, so closing the dialog while the session is still
        // unverified registers a guest.
        activity.waitingLogin = true;
    }

    @Override
    public void onLoginChoice(int loginType) {
        // 开始第三方登录
        activity.isAutoLogin = false;
        // Values 1, 2 and 3 select loginWeixin, loginWeibo and loginQQ; any other value starts
        // nothing but still clears waitingLogin.
        switch (loginType){
            case 1:
                activity.socialLogin.loginWeixin();
                break;
            case 2:
                activity.socialLogin.loginWeibo();
                break;
            case 3:
                activity.socialLogin.loginQQ();
                break;
        }

        activity.waitingLogin = false;
    }

    @Override
    public void onDialogCancelled() {
        // 用户关闭登录框
        activity.waitingLogin = false;
        activity.onLoginDialogCancelled();
    }
}
