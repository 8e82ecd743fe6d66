package com.cn.melritia.entity;

import org.json.JSONObject;

/**
 * One decoration of the user's package, as the enter-room answer lists it.
 */
public class DecoratePackage {
    private String name;
    private String remark;

    public static DecoratePackage parseJson(JSONObject json) {
        DecoratePackage p = new DecoratePackage();
        p.name = json.optString("name");
        p.remark = json.optString("remark");
        return p;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }
}
