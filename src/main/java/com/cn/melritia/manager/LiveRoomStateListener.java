package com.cn.melritia.manager;

/**
 * Outcomes of LoginVerifier, delivered on the main thread.
 */
public interface LiveRoomStateListener {

    void onGuestRegistered();

    void onRegisterFail(String code);

    void onLoginFail();

    void onGuestLoggedIn();

    /** The same user logged in on another connection. */
    void onKickedOut();

    void onVerifySucceed();

    void onVerifyFail();

    /** The chat server did not answer in time. */
    void onWaitReceiveFail();
}
