package com.cn.melritia.manager;

import com.cn.common.log.LogUtil;
import com.cn.melritia.manager.callback.ResponseListener;

/**
 * The answer to reportSession: nothing waits on it, so it is only logged.
 */
class SessionCallback implements ResponseListener {
    @Override
    public void onResponse(Object... params) {
        LogUtil.log("session", (String) params[0]);
    }

    @Override
    public void onFail() {
        LogUtil.log("session", "fail");
    }
}
