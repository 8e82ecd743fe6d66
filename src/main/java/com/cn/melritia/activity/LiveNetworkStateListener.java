/*
 * Pauses the live page when the screen turns off and restores it when the screen turns back on.
 * Turning off drops the socket and sets needReconnect. The next screen-on resumes the video and
 * reloads its URL. If needReconnect is set, it also clears the flag and logs in again, either as a
 * guest or by verifying the existing session.
 */
package com.cn.melritia.activity;

import com.cn.melritia.broadcast.NetworkStateListener;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.UserSession;

class LiveNetworkStateListener implements NetworkStateListener {
    final LiveBaseActivity activity;

    LiveNetworkStateListener(LiveBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScreenOn() {
        // Repeated screen-on events do nothing until a screen-off has set screenOn to false.
        if (!activity.screenOn) {

            activity.videoView.resume();

            // 重新获取一下视频的播放地址
            activity.reloadVideoUrl();
            // 重新建立连接
            if (activity.needReconnect) {

                activity.needReconnect = false;
                activity.isAutoLogin = true;

                SocketManager.getInstance(activity).disconnect();

                if(!UserSession.getInstance(activity).isUserLogin()) {
                    activity.loginManager.registerGuest();
                }else{
                    activity.loginManager.verifySession();
                }
            }
        }
        activity.screenOn = true;
    }

    @Override
    public void onScreenOff() {
        // 息屏也需要关闭Socket，监听下一次亮屏
        SocketManager.getInstance(activity).disconnect();
        activity.needReconnect = true;

        activity.videoView.pause();
        activity.screenOn = false;
    }


}
