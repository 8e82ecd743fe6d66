/*
 * Only a parsed answer with status 0 sends the broadcast. A nonzero status, an answer that cannot
 * be parsed or a failed request sends nothing, so the main screen keeps its old count until a
 * later update succeeds.
 */
package com.cn.melritia.activity;

import android.content.Intent;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.callback.ResponseListener;

/**
 * The answer of ApiManager.requestFreeGiftUpdate: the free gift count changed, so
 * "com.updateFreeGift" tells the main screen.
 */
class FreeGiftUpdateCallback implements ResponseListener {
    final LiveBaseActivity activity;

    FreeGiftUpdateCallback(LiveBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object... params) {
        Result result = JsonUtil.parseJSonObject(Result.class, (String) params[0]);
        if (result != null && result.status == 0) {
            activity.sendBroadcast(new Intent("com.updateFreeGift"));
        }
    }

    @Override
    public void onFail() {
    }
}
