package com.cn.melritia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cn.melritia.MelritiaApplication;

/**
 * Login state. "verified" (the chat socket accepted the session) holds for this run only; the
 * rest is stored.
 */
public class UserSession {

    private static UserSession instance;
    private final SharedPreferences prefs;
    private boolean verified;

    private UserSession(Context app) {
        prefs = prefs(app);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("melritia_session", Context.MODE_PRIVATE);
    }

    public static synchronized UserSession getInstance(Context context) {
        if (instance == null) {
            instance = new UserSession(context.getApplicationContext());
        }
        // The application's Session may be new (after clearAppState): it carries the stored token.
        MelritiaApplication.getSession().setToken(instance.getToken());
        return instance;
    }

    /** The channel_* one-time prompt flags: true once the prompt was seen. */
    public static boolean getFlag(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setFlag(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /** A stored account user, logged in again automatically. */
    public boolean isUserLogin() {
        return prefs.getBoolean("isUserLogin", false);
    }

    public void setUserLogin(boolean login) {
        prefs.edit().putBoolean("isUserLogin", login).apply();
    }

    public boolean isVisitor() {
        return !isUserLogin();
    }

    public String getToken() {
        return prefs.getString("token", "");
    }

    /** Also the application's Session token, which the calls that carry it send. */
    public void setToken(String token) {
        MelritiaApplication.getSession().setToken(token);
        prefs.edit().putString("token", token).apply();
    }

    /** 0 account, otherwise the third-party platform. */
    public int getLoginType() {
        return prefs.getInt("loginType", 0);
    }

    public void setLoginType(int type) {
        prefs.edit().putInt("loginType", type).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
