/*
 * Parses the same JSON answer twice: once as Result to read the status, and once as UserBaseInfo
 * to read the fields. On success it updates the application-wide user info, writes uid, icon, gold
 * and level to LocalPrefs, and then broadcasts the success action. A failed parse of either object
 * or a nonzero status goes to onFail, which broadcasts the fail action that receivers such as
 * UserInfoReceiver listen for.
 */
package com.cn.melritia;

import android.content.Intent;
import android.view.View;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.entity.im.forhttp.UserBaseInfo;
import com.cn.melritia.manager.callback.ResponseListener;
import com.cn.melritia.util.LocalPrefs;

/**
 * Stores the user's data from the user-info answer, shows the free gift tip while free gifts wait
 * and tells the other screens by broadcast.
 */
class UserInfoCallback implements ResponseListener {

    final MainActivity activity;

    UserInfoCallback(MainActivity main) {
        activity = main;
    }

    @Override
    public void onResponse(Object... params) {
        Result result = JsonUtil.parseJSonObject(Result.class, (String) params[0]);
        UserBaseInfo info = JsonUtil.parseJSonObject(UserBaseInfo.class, (String) params[0]);
        if (result == null || result.status != 0 || info == null) {
            onFail();
            return;
        }
        MelritiaApplication.setUserBaseInfo(info);
        LocalPrefs prefs = LocalPrefs.getInstance(activity);
        prefs.putString("uid", info.getUserId());
        prefs.putString("icon", info.getIcon());
        prefs.putString("gold", info.getGold());
        prefs.putInt("level", info.getLevel());
        // Any positive free gift count shows the tip; zero or less hides it.
        activity.freeGiftTip.setVisibility(info.getFreeGift() > 0 ? View.VISIBLE : View.GONE);
        activity.sendBroadcast(new Intent("com.cn.melritia.broadcast.get.user.info.succeed"));
    }

    @Override
    public void onFail() {
        activity.sendBroadcast(new Intent("com.cn.melritia.broadcast.get.user.info.fail"));
    }

}
