/*
 * The handler uses the main looper, so the MainActivity calls it makes run on the UI thread. The
 * what codes are the only link to senders, so they must post exactly 60000 or 300000; any other
 * code is ignored.
 */
package com.cn.melritia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The main screen's timers: 60000 re-runs refreshMessages, 300000 checks the login again.
 */
class MainHandler extends Handler {

    final MainActivity activity;

    MainHandler(MainActivity main) {
        super(Looper.getMainLooper());
        activity = main;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 60000:
            activity.refreshMessages();
            break;
        case 300000:
            activity.checkLoginState();
            break;
        }
    }

}
