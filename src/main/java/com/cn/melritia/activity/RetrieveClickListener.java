/*
 * Routes clicks on the retrieve password page: the send code button asks for a code, and any other
 * view given this listener verifies the code.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.ysfh.hbgq.R;

class RetrieveClickListener implements View.OnClickListener {
    final RetrievePasswordActivity activity;

    RetrieveClickListener(RetrievePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.retrieve_send_code) {
            activity.sendCode();
        } else {
            activity.verifyCode();
        }
    }
}
