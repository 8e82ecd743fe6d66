/*
 * Handles the server reply to an enter-room request. Only a parsed Result with status 0 hands the
 * raw response to handleEnterRoomResult. A transport failure, an unparsable reply and any non-zero
 * status all fall back to joining the room by id through loginManager.
 */
package com.cn.melritia.activity;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.callback.ResponseListener;

class EnterRoomResponseListener implements ResponseListener {
    final LiveBaseActivity activity;

    EnterRoomResponseListener(LiveBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFail() {
        activity.loginManager.joinRoom(activity.roomId);
    }

    @Override
    public void onResponse(Object... params) {

        String response = (String) params[0];
        Result result = JsonUtil.parseJSonObject(Result.class, response);

        if (result == null) {
            activity.loginManager.joinRoom(activity.roomId);
        } else if (result.status == 0) {
            activity.handleEnterRoomResult(response);
        } else {
            activity.loginManager.joinRoom(activity.roomId);
        }
    }


}
