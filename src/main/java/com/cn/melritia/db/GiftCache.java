package com.cn.melritia.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.cn.melritia.entity.Gift;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The backend's gift list, kept on the device: each gift's image URL and values by gift id.
 */
public class GiftCache {
    private final SharedPreferences prefs;

    public GiftCache(Context context) {
        prefs = context.getSharedPreferences("gift_cache", Context.MODE_PRIVATE);
    }

    /** Keeps the "data" list of a gift list answer; an answer without one keeps the old list. */
    public boolean save(String answer) {
        try {
            JSONArray data = new JSONObject(answer).optJSONArray("data");
            if (data == null) return false;
            prefs.edit().putString("gifts", data.toString()).apply();
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public Map getGiftMap() {
        Map map = new HashMap();
        try {
            JSONArray data = new JSONArray(prefs.getString("gifts", "[]"));
            for (int i = 0; i < data.length(); i++) {
                Gift gift = new Gift();
                gift.parseJson(data.optJSONObject(i));
                map.put(gift.getGiftId(), gift);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public Map getGiftImageUrls() {
        Map urls = new HashMap();
        for (Object gift : getGiftMap().values())
            urls.put(((Gift) gift).getGiftId(), ((Gift) gift).getImage());
        return urls;
    }
}
