/*
 * Serves as both the click listener and the cancel listener of LoginDialog. It maps each button to
 * a LoginDialogListener call and then closes the dialog.
 */
package com.cn.melritia.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.ysfh.hbgq.R;

class LoginChoiceClickListener implements View.OnClickListener, DialogInterface.OnCancelListener {
    final LoginDialog dialog;

    LoginChoiceClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_cancel) {
            // cancel() reaches onCancel, which tells the listener, and then dismisses
            dialog.cancel();
            return;
        }
        if (id == R.id.login_register) {
            dialog.listener.onRegisterRequested();
        } else if (id == R.id.login_wechat) {
            dialog.listener.onLoginChoice(1);
        } else if (id == R.id.login_weibo) {
            dialog.listener.onLoginChoice(2);
        } else if (id == R.id.login_qq) {
            dialog.listener.onLoginChoice(3);
        }
        // A view whose id matches no branch still closes the dialog, without telling the listener.
        dialog.dismiss();
    }

    @Override
    public void onCancel(DialogInterface d) {
        // Also runs when the dialog is cancelled by the back key, so that way out reports
        // onDialogCancelled as well.
        dialog.listener.onDialogCancelled();
    }
}
