package com.cn.redpacketslibrary.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A red packet named in a request: the packet to grab or look up (redpacketId), the user or
 * anchor whose packets are listed (targetId), and for a send the gold it holds and how many
 * may grab it. getShortName is static, so this is a plain class and not a JsonParseInterface.
 */
public class RedpacketSendVo {

    public String redpacketId;
    public String targetId;
    public long gold;
    public int count;

    public static String getShortName() {
        return RedpacketSendVo.class.getSimpleName().toLowerCase();
    }

    public JSONObject buildJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("redpacketId", redpacketId);
            json.putOpt("targetId", targetId);
            if (gold > 0) {
                json.put("gold", gold);
                json.put("count", count);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
