package com.cn.melritia.activity;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.entity.im.forhttp.UserBaseInfo;
import com.cn.melritia.manager.callback.ResponseListener;
import com.cn.melritia.util.LocalPrefs;
import com.cn.melritia.util.UserSession;
import com.ysfh.hbgq.R;

/**
 * A registered account comes back logged in (its uid and token); they are stored, with the
 * account and password, as the auto-login user. A refusal shows the backend's reason.
 */
class RegisterCallback implements ResponseListener {
    final RegisterActivity activity;
    private final String account;
    private final String password;

    RegisterCallback(RegisterActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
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
            UserSession session = UserSession.getInstance(activity);
            session.setToken(user.getToken());
            session.setUserLogin(true);
            // Stored as a typed login is, so a later re-login logs this account in again.
            session.setLoginType(0);
            session.putString("account", account);
            session.putString("password", password);
            activity.onRegistered();
        }
    }
}
