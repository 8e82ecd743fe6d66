package com.cn.melritia.manager.callback;

/**
 * The outcome of leaving a room.
 */
public interface ExitRoomListener {
    void onExitSucceed();

    void onExitFailed();
}
