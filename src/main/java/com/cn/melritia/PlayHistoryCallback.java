package com.cn.melritia;

import com.cn.melritia.db.PlayHistoryDao;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.callback.ResponseListener;

/**
 * A stored upload marks the user's rows as uploaded; a failure leaves them for the next minute.
 */
class PlayHistoryCallback implements ResponseListener {

    final MainActivity activity;
    final String uid;
    /** Rooms entered after the upload was sent are left for the next one. */
    private final long sentAt = System.currentTimeMillis();

    PlayHistoryCallback(MainActivity main, String uid) {
        activity = main;
        this.uid = uid;
    }

    @Override
    public void onResponse(Object... params) {
        Result result = JsonUtil.parseJSonObject(Result.class, (String) params[0]);
        if (result != null && result.status == 0) {
            new PlayHistoryDao(activity).markUploaded(uid, sentAt);
        }
    }

    @Override
    public void onFail() {
    }

}
