package com.cn.socialsdklibrary;

/**
 * The app keys the social SDKs are set up with; the stand-in SDK needs none, so none are kept.
 */
public class SocialConfig {
    public static void setQqAppId(String appId) {
    }

    public static void setWeiboConfig(String appKey, String redirectUrl, String scope) {
    }

    public static void setWechatAppId(String appId) {
    }

    public static void release() {
    }
}
