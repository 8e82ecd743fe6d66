/*
 * Parses the room info answer, a JSON string in the first parameter, into the live activity's room
 * counters, then redraws them and the attention view. Parse errors and request failures are only
 * logged.
 */
package com.cn.melritia.activity;

import com.cn.common.log.Logger;
import com.cn.melritia.manager.callback.ResponseListener;

import org.json.JSONObject;

/**
 * Shows the room's values from the room info answer.
 */
class RoomInfoCallback implements ResponseListener {
    final LiveActivity activity;

    RoomInfoCallback(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object... params) {
        try {
            JSONObject json = new JSONObject((String) params[0]);
            // A missing status reads as -1, so only an answer with status 0 changes anything.
            if (json.optInt("status", -1) != 0)
                return;
            // Each counter keeps its current value when its key is absent; for example, an answer
            // without fansCount leaves fansCount as it was.
            activity.popularity = json.optInt("popularity", activity.popularity);
            activity.goddessValue = json.optInt("goddessValue", activity.goddessValue);
            activity.anchorPoints = json.optInt("anchorPoints", activity.anchorPoints);
            activity.fansCount = json.optInt("fansCount", activity.fansCount);
            activity.refreshRoomValues();
            activity.updateAttentionView();
        } catch (Exception e) {
            Logger.log("房间信息解析失败");
        }
    }

    @Override
    public void onFail() {
        Logger.log("房间信息获取失败");
    }
}
