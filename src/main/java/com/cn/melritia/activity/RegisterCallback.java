package com.cn.melritia.activity;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.entity.im.forhttp.UserBaseInfo;
import com.cn.melritia.manager.callback.ResponseListener;
import com.cn.melritia.util.LocalPrefs;
import com.cn.melritia.util.UserSession;
import com.ysfh.hbgq.R;

/**
 * A registered account comes back logged in (its uid and token); they are stored as the
 * auto-login user. A refusal shows the backend's reason.
 */
class RegisterCallback implements ResponseListener {
    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail() {
        activity.messageView.setText(R.string.register_fail);
    }

    @Override
    public void onResponse(Object... params) {
        Result result = JsonUtil.parseJSonObject(Result.class, (String) params[0]);
        UserBaseInfo user = JsonUtil.parseJSonObject(UserBaseInfo.class, (String) params[0]);
        if (result != null && result.status != 0 && result.decr != null) {
            activity.messageView.setText(result.decr);
        } else if (result == null || result.status != 0 || user == null || user.getUserId().length() == 0) {
            onFail();
        } else {
            LocalPrefs.getInstance(activity).putString("uid", user.getUserId());
            UserSession.getInstance(activity).setToken(user.getToken());
            UserSession.getInstance(activity).setUserLogin(true);
            activity.onRegistered();
        }
    }
}
