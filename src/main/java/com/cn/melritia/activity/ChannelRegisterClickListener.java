/*
 * Handles both buttons of ChannelRegisterActivity: every click closes the screen, and only the
 * register button first sends the login-state broadcast.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.view.View;

import com.ysfh.hbgq.R;

class ChannelRegisterClickListener implements View.OnClickListener {
    final ChannelRegisterActivity activity;

    ChannelRegisterClickListener(ChannelRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.channel_register) {
            // The running room opens the register page (onShowRegister) and logs in with its result.
            Intent broadcast = new Intent("com.cn.melritia.broadcast.login.state.change");
            // Setting the package limits delivery of the broadcast to receivers inside this app.
            broadcast.setPackage(activity.getPackageName());
            activity.sendBroadcast(broadcast.putExtra("state", 3));
        }
        activity.finish();
    }
}
