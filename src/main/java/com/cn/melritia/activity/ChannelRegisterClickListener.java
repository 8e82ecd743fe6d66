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
            activity.startActivity(new Intent(activity, RegisterActivity.class));
        }
        activity.finish();
    }
}
