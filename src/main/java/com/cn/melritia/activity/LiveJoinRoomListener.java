/*
 * Tracks whether the live activity has joined its chat room. Success sets joinedRoom, runs the
 * activity's onJoinedRoom, and then notifies the chat panel if one exists. Failure clears
 * joinedRoom, shows a toast and asks the socket to reconnect. Leaving the room and timeouts are
 * ignored.
 */
package com.cn.melritia.activity;

import com.cn.common.log.Logger;
import com.cn.melritia.manager.JoinRoomListener;
import com.cn.melritia.manager.socket.SocketManager;
import com.ysfh.hbgq.R;

class LiveJoinRoomListener implements JoinRoomListener {
    final LiveBaseActivity activity;

    LiveJoinRoomListener(LiveBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onJoinSucceed() {
        activity.joinedRoom = true;
        activity.onJoinedRoom();
        if (activity.chatPanel != null)
            activity.chatPanel.onJoinRoom();
    }

    @Override
    public void onJoinFailed() {
        Logger.log("joinRoomFail");
        activity.joinedRoom = false;
        activity.showToast(R.string.chat_joinroom_fail);
        SocketManager.getInstance(activity).reconnect();
    }

    @Override
    public void onRoomLeft() {
    }

    @Override
    public void onJoinTimeout() {
    }

}
