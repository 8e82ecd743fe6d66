/*
 * Gathers the live room's reactions to chat traffic: gift, horn, car-entry and chest-gift events
 * take MsgData, a chest takes a Chest, and an anchor click takes an AnchorInfo2IM; the rest take
 * only a count or nothing.
 */
package com.cn.melritia.listener;

import com.cn.melritia.entity.Chest;
import com.cn.melritia.entity.im.AnchorInfo2IM;
import com.cn.melritia.entity.im.forsocket.MsgData;

/**
 * What the room's chat messages ask the live room to show or do.
 */
public interface ChatListener {
    void closeChatChannel();

    void requestChatRoom();

    void onChest(Chest chest);

    void onCarEnter(MsgData msgData);

    void onAnchorClick(AnchorInfo2IM anchor);

    void showOpenChest();

    void setGiftCount(int count);

    void addGiftValue(MsgData msgData);

    void onHorn(MsgData msgData);

    void requestRoomInfo();

    void onChestGift(MsgData msgData);

    void onClearGifts();

    void onGift(MsgData msgData);

    void refreshRoomInfo();
}
