/*
 * Receives the screen on and off events that ScreenStateReceiver passes on.
 */
package com.cn.melritia.broadcast;

public interface NetworkStateListener {

    void onScreenOn();

    void onScreenOff();

}
