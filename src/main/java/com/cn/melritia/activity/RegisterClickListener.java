/*
 * Passes a tap on the submit button to RegisterActivity.register.
 */
package com.cn.melritia.activity;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.register();
    }
}
