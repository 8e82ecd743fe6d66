/*
 * Login dialog that falls back to guest registration when it is closed while the activity is still
 * waiting for a login.
 */
package com.cn.melritia.activity;

import android.content.Context;

import com.cn.melritia.dialog.LoginDialog;
import com.cn.melritia.dialog.LoginDialogListener;
import com.cn.melritia.util.UserSession;

class LiveLoginDialog extends LoginDialog {
    final LiveBaseActivity activity;

    LiveLoginDialog(LiveBaseActivity activity, Context con, int theme, LoginDialogListener listener){
        super(con, theme, listener);
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // 如果用户还是没有登录上
        if (activity.waitingLogin
                && !UserSession.getInstance(activity).isVerified()) {
            activity.isAutoLogin = true;
            activity.loginManager.registerGuest();
        }
    }
}
