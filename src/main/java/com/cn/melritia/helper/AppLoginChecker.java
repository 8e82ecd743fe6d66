package com.cn.melritia.helper;

import android.content.Context;

import com.cn.melritia.util.UserSession;

public class AppLoginChecker {

    /** True for a stored account user (not a guest). */
    public static boolean isLogin(Context context) {
        return UserSession.getInstance(context).isUserLogin();
    }
}
