/*
 * Builds its layout in the constructor and routes all five buttons, and cancellation, through one
 * LoginChoiceClickListener that calls the listener field.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ysfh.hbgq.R;

/**
 * Asks how to log in: register, WeChat, Weibo, QQ, or cancel. Every choice closes the dialog.
 */
public class LoginDialog extends Dialog {
    final LoginDialogListener listener;

    public LoginDialog(Context context, int theme, LoginDialogListener listener) {
        super(context, theme);
        this.listener = listener;
        // The content view is set in the constructor, so the findViewById calls below find the
        // buttons before the dialog is shown.
        setContentView(R.layout.dialog_login);
        LoginChoiceClickListener click = new LoginChoiceClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(click);
        findViewById(R.id.login_wechat).setOnClickListener(click);
        findViewById(R.id.login_weibo).setOnClickListener(click);
        findViewById(R.id.login_qq).setOnClickListener(click);
        findViewById(R.id.login_cancel).setOnClickListener(click);
        setOnCancelListener(click);
    }
}
