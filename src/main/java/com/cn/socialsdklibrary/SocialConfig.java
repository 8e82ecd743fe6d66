package com.cn.socialsdklibrary;

/**
 * The app keys the social SDKs are set up with.
 */
public class SocialConfig {
    static String qqAppId;
    static String wechatAppId;
    static String[] weiboConfig;

    public static void setQqAppId(String appId) {
        qqAppId = appId;
    }

    public static void setWeiboConfig(String appKey, String redirectUrl, String scope) {
        weiboConfig = new String[]{appKey, redirectUrl, scope};
    }

    public static void setWechatAppId(String appId) {
        wechatAppId = appId;
    }

    public static void release() {
        qqAppId = null;
        wechatAppId = null;
        weiboConfig = null;
    }
}
