/*
 * A process-wide singleton over the "melritia_user" preference file. Values are read back as text
 * and written as strings or ints.
 */
package com.cn.melritia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's stored data: uid, icon, gold, level.
 */
public class LocalPrefs {

    private static LocalPrefs instance;
    private final SharedPreferences prefs;

    private LocalPrefs(Context app) {
        prefs = app.getSharedPreferences("melritia_user", Context.MODE_PRIVATE);
    }

    public static synchronized LocalPrefs getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to an activity.
            instance = new LocalPrefs(context.getApplicationContext());
        }
        return instance;
    }

    /** "" when unset; a number is given as text. */
    public String getString(String key) {
        // getAll returns any stored type, so an int written by putInt comes back as its text, 5 as
        // "5".
        Object value = prefs.getAll().get(key);
        return value == null ? "" : value.toString();
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
