/*
 * Only logs the chat room answer or its failure through Logger; nothing in the room changes as a
 * result.
 */
package com.cn.melritia.activity;

import com.cn.common.log.Logger;
import com.cn.melritia.manager.callback.ResponseListener;

/**
 * Answer of the chat room request.
 */
class ChatLiveCallback implements ResponseListener {
    @Override
    public void onResponse(Object... params) {
        Logger.log("聊天室信息" + params[0]);
    }

    @Override
    public void onFail() {
        Logger.log("聊天室信息获取失败");
    }
}
