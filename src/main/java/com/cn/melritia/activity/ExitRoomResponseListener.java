/*
 * Receives the outcome of leaving a room and only writes a log line for success or failure; the
 * stored activity is never touched.
 */
package com.cn.melritia.activity;

import com.cn.common.log.Logger;
import com.cn.melritia.manager.callback.ExitRoomListener;

class ExitRoomResponseListener implements ExitRoomListener {
    private final LiveBaseActivity activity;

    ExitRoomResponseListener(LiveBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onExitSucceed() {
        Logger.log("退出房间成功");
    }

    @Override
    public void onExitFailed() {
        Logger.log("退出房间失败");
    }
}
