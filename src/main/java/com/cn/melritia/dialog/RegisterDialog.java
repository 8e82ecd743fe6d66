package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cn.melritia.util.UserSession;
import com.ysfh.hbgq.R;

/**
 * The account dialog: name, password and save-password, with submit, register and retrieve
 * password. Each button closes the dialog after telling the listener.
 */
public class RegisterDialog extends Dialog {
    final LoginRegisterListener listener;
    final EditText nameInput;
    final EditText passwordInput;
    final CheckBox savePassword;

    public RegisterDialog(Context context, int theme, LoginRegisterListener listener) {
        super(context, theme);
        this.listener = listener;
        setContentView(R.layout.dialog_register);
        nameInput = (EditText) findViewById(R.id.register_name);
        passwordInput = (EditText) findViewById(R.id.register_password);
        savePassword = (CheckBox) findViewById(R.id.register_save_password);
        // the last account, and its password when it was saved
        nameInput.setText(UserSession.getInstance(context).getString("account"));
        passwordInput.setText(UserSession.getInstance(context).getString("password"));
        AccountClickListener click = new AccountClickListener(this);
        findViewById(R.id.register_submit).setOnClickListener(click);
        findViewById(R.id.register_register).setOnClickListener(click);
        findViewById(R.id.register_retrieve).setOnClickListener(click);
    }
}
