package com.cn.redpacketslibrary.entity;

import org.json.JSONObject;

/**
 * A red packet sent into the room: who sent it, its greeting and its id; once grabbed, the
 * amount won, as the backend's grab answer says it (redpacketId, amount).
 */
public class RedpacketReceiveVo {

    public String senderName;
    public String message;
    public String packetId;
    public long amount;

    public RedpacketReceiveVo(String senderName, String message, String packetId) {
        this.senderName = senderName;
        this.message = message;
        this.packetId = packetId;
    }

    public void parseJson(JSONObject json) {
        if (json == null) return;
        packetId = json.optString("redpacketId", packetId);
        amount = json.optLong("amount", amount);
    }
}
