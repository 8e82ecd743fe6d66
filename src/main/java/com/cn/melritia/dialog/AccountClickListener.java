/*
 * Handles the account dialog's three buttons. Submit checks the fields and passes on the name,
 * password and save flag; register and retrieve are passed on as they are; then the dialog closes.
 */
package com.cn.melritia.dialog;

import android.view.View;
import android.widget.Toast;

import com.ysfh.hbgq.R;

class AccountClickListener implements View.OnClickListener {
    final RegisterDialog dialog;

    AccountClickListener(RegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.register_submit) {
            String name = dialog.nameInput.getText().toString().trim();
            // Only the name is trimmed: a spaces-only name counts as empty, while the password
            // keeps its spaces.
            String password = dialog.passwordInput.getText().toString();
            // An empty name or password keeps the dialog open
            if (name.length() == 0 || password.length() == 0) {
                Toast.makeText(dialog.getContext(), R.string.login_input_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            dialog.listener.onLoginSubmit(name, password, dialog.savePassword.isChecked());
        } else if (id == R.id.register_register) {
            dialog.listener.onRegisterRequested();
        } else {
            // Any other view with this listener, here the retrieve button, asks for password
            // retrieval.
            dialog.listener.onRetrievePassword();
        }
        dialog.dismiss();
    }
}
