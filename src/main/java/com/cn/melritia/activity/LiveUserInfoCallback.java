/*
 * Handles the answer to a user-info request. It parses the same response as a status envelope and
 * as user data, stores the user and the gold balance, and broadcasts success, or broadcasts
 * failure.
 */
package com.cn.melritia.activity;

import android.content.Intent;

import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.entity.im.forhttp.UserBaseInfo;
import com.cn.melritia.manager.callback.ResponseListener;
import com.cn.melritia.util.LocalPrefs;

/**
 * Stores the user's data (gold above all) from the user-info answer and tells the room's
 * UserInfoReceiver by broadcast.
 */
class LiveUserInfoCallback implements ResponseListener {
    final LiveBaseActivity activity;

    LiveUserInfoCallback(LiveBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object... params) {
        Result result = JsonUtil.parseJSonObject(Result.class, (String) params[0]);
        UserBaseInfo info = JsonUtil.parseJSonObject(UserBaseInfo.class, (String) params[0]);
        // A parse failure, a non-zero status or missing user data all lead to the same failure
        // broadcast.
        if (result == null || result.status != 0 || info == null) {
            onFail();
            return;
        }
        MelritiaApplication.setUserBaseInfo(info);
        // The gold balance is also written to local prefs under "gold", next to the user held by
        // the application.
        LocalPrefs.getInstance(activity).putString("gold", info.getGold());
        activity.sendBroadcast(new Intent("com.cn.melritia.broadcast.get.user.info.succeed"));
    }

    @Override
    public void onFail() {
        activity.sendBroadcast(new Intent("com.cn.melritia.broadcast.get.user.info.fail"));
    }
}
