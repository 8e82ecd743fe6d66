package com.cn.melritia.manager;

/**
 * Answers to LoginVerifier.joinRoom, on the main thread.
 */
public interface JoinRoomListener {

    void onJoinSucceed();

    void onJoinFailed();

    /** The room was left. */
    void onRoomLeft();

    /** The join got no answer in time. */
    void onJoinTimeout();
}
