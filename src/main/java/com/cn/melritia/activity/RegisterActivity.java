/*
 * Collects a name and password, checks that neither is empty and hands them to the backend through
 * RegisterCallback. After RegisterCallback has stored the login, onRegistered broadcasts the new
 * login state and closes the page with "isLogin" true.
 */
package com.cn.melritia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.melritia.manager.ApiManager;
import com.ysfh.hbgq.R;

/**
 * Registers an account; once the backend has registered and logged it in, the page returns
 * "isLogin" true to the caller (the live room logs in with it).
 */
public class RegisterActivity extends Activity {
    EditText nameInput;
    EditText passwordInput;
    TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        nameInput = (EditText) findViewById(R.id.register_page_name);
        passwordInput = (EditText) findViewById(R.id.register_page_password);
        messageView = (TextView) findViewById(R.id.register_page_message);
        findViewById(R.id.register_page_submit).setOnClickListener(new RegisterClickListener(this));
    }

    void register() {
        // The name is trimmed but the password is not, so spaces in a password are kept and still
        // count as input.
        String name = nameInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        // An all-space name counts as empty because of the trim above.
        if (name.length() == 0 || password.length() == 0) {
            messageView.setText(R.string.login_input_empty);
            return;
        }
        messageView.setText(R.string.register_running);
        ApiManager.getInstance(this).requestRegister(name, password, false, new RegisterCallback(this, name, password));
    }

    void onRegistered() {
        // 通知其他页面登录成功
        Intent broadcast = new Intent("com.cn.melritia.broadcast.login.state.change");
        // Limiting the broadcast to this package keeps it inside the app's own receivers.
        broadcast.setPackage(getPackageName());
        // State 2 is the value the login-state receivers get for this login.
        broadcast.putExtra("state", 2);
        sendBroadcast(broadcast);
        Intent data = new Intent();
        data.putExtra("isLogin", true);
        setResult(RESULT_OK, data);
        // The caller gets the result set above once the page finishes.
        finish();
    }
}
