/*
 * Empties the app's cache directory recursively, deleting everything inside it but keeping the
 * directory itself.
 */
package com.cn.melritia.util;

import android.content.Context;

import java.io.File;

/**
 * 退出时清理应用的缓存目录。
 */
public class AppCleaner {

    public static void cleanUp(Context context) {
        if (context != null) {
            delete(context.getCacheDir(), false);
        }
    }

    /**
     * self is false only for the top directory. Children go first because a directory must be
     * empty to be deleted. listFiles gives null for a plain file, which ends the recursion.
     */
    private static void delete(File file, boolean self) {
        File[] children = file == null ? null : file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self && file != null) {
            file.delete();
        }
    }
}
