package com.cn.melritia.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cn.melritia.util.UserSession;

public class AppLoginChecker {

    /** True for a stored account user (not a guest). */
    public static boolean isLogin(Context context) {
        return UserSession.getInstance(context).isUserLogin();
    }

    /** A login (account, or guest as the fallback) can be tried: the device has a connection. */
    public static boolean canLogin(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
