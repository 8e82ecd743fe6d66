package com.cn.melritia.broadcast;

/**
 * Receives the int extra "state" of the login state broadcast: 1 expired, 2 succeeded, 3 show
 * register, 4 logged out.
 */
public interface LoginStateListener {

    void onLoginExpired();

    void onLoginSucceed();

    void onShowRegister();

    void onLogout();

}
