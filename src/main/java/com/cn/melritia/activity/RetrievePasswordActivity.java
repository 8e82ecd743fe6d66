/*
 * Collects the account and code typed on the page and hands them to the backend through
 * ApiManager. onCreate wires both buttons to one RetrieveClickListener, which calls sendCode or
 * verifyCode. Each request reports to a new RetrieveCallback, flagged false when sending and true
 * when verifying.
 */
package com.cn.melritia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.melritia.manager.ApiManager;
import com.ysfh.hbgq.R;

/**
 * Retrieves a password by a code: the backend sends a code for the account, the code is
 * verified, and the verify answer carries the account's new password, shown on the page.
 */
public class RetrievePasswordActivity extends Activity {
    EditText accountInput;
    EditText codeInput;
    TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        accountInput = (EditText) findViewById(R.id.retrieve_account);
        codeInput = (EditText) findViewById(R.id.retrieve_code);
        messageView = (TextView) findViewById(R.id.retrieve_message);
        // One listener serves both buttons and tells them apart by view id.
        RetrieveClickListener click = new RetrieveClickListener(this);
        findViewById(R.id.retrieve_send_code).setOnClickListener(click);
        findViewById(R.id.retrieve_verify).setOnClickListener(click);
    }

    void sendCode() {
        String account = accountInput.getText().toString().trim();
        // The text is trimmed first, so a blank or spaces-only account is caught here and no
        // request is made.
        if (account.length() == 0) {
            messageView.setText(R.string.login_input_empty);
            return;
        }
        ApiManager.getInstance(this).requestCodeSend(account, null, true, new RetrieveCallback(this, false));
    }

    void verifyCode() {
        String account = accountInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        // Both fields must be non-blank after trimming; if either is empty, the same hint as in
        // sendCode is shown and nothing is sent.
        if (account.length() == 0 || code.length() == 0) {
            messageView.setText(R.string.login_input_empty);
            return;
        }
        ApiManager.getInstance(this).requestCodeVerify(account, true, code, null, new RetrieveCallback(this, true));
    }
}
