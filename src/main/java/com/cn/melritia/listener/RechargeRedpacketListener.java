package com.cn.melritia.listener;

/**
 * Calls from the red packet view back to the live room.
 */
public interface RechargeRedpacketListener {
    void onGoldShortage();

    void onRechargeGold(long gold);

    void onRefresh();

    void onRedpacketDismissed();
}
