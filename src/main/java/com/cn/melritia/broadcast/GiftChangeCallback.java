/*
 * Receives the free gift change from GiftChangeBroadcastReceiver, together with its loggedIn
 * extra.
 */
package com.cn.melritia.broadcast;

public interface GiftChangeCallback {

    void onFreeGiftChange(boolean loggedIn);

}
