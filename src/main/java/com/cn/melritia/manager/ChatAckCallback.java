package com.cn.melritia.manager;

import com.cn.common.log.LogUtil;
import com.cn.melritia.manager.callback.ResponseListener;

/**
 * The answer to a chat message receipt; a lost receipt is not sent again.
 */
class ChatAckCallback implements ResponseListener {
    @Override
    public void onResponse(Object... params) {
        LogUtil.log("ack", (String) params[0]);
    }

    @Override
    public void onFail() {
        LogUtil.log("ack", "fail");
    }
}
