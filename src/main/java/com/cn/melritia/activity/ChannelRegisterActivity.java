package com.cn.melritia.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ysfh.hbgq.R;

/**
 * Shown over a running live room when the session has ended: register (which logs in), or go
 * back to the room to log in there.
 */
public class ChannelRegisterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_register);
        ChannelRegisterClickListener click = new ChannelRegisterClickListener(this);
        findViewById(R.id.channel_register).setOnClickListener(click);
        findViewById(R.id.channel_login).setOnClickListener(click);
    }
}
