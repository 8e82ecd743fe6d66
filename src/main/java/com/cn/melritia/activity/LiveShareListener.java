/*
 * After a share completes, drops the socket and verifies the session again through loginManager.
 */
package com.cn.melritia.activity;

import com.cn.melritia.manager.socket.SocketManager;
import com.cn.socialsdklibrary.broadcast.ShareListener;

class LiveShareListener implements ShareListener {
    final LiveBaseActivity activity;

    LiveShareListener(LiveBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onShareCompleted() {
        SocketManager.getInstance(activity).disconnect();
        activity.loginManager.verifySession();
    }
}
