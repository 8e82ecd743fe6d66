/*
 * Registration dialog that, like LiveLoginDialog, registers a guest when dismissed while the
 * activity is still waiting for a login and the session is not verified.
 */
package com.cn.melritia.activity;

import android.content.Context;

import com.cn.melritia.dialog.LoginRegisterListener;
import com.cn.melritia.dialog.RegisterDialog;
import com.cn.melritia.util.UserSession;

class LiveRegisterDialog extends RegisterDialog {
    final LiveBaseActivity activity;

    LiveRegisterDialog(LiveBaseActivity activity, Context con, int theme, LoginRegisterListener listener){
        super(con, theme, listener);
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // 如果用户还是没有登录上
        if (activity.waitingLogin
                && !UserSession.getInstance(activity).isVerified()) {
            // isAutoLogin is set first so the guest login is handled as an automatic one.
            activity.isAutoLogin = true;
            activity.loginManager.registerGuest();
        }
    }
}
