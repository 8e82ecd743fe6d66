/*
 * Clears the application's sparseMap in place; with no application instance or a null map, release
 * does nothing.
 */
package com.cn.melritia.manager.cache;

import com.cn.melritia.MelritiaApplication;

/**
 * 退出时释放应用的内存缓存（播放地址缓存 sparseMap）。
 */
public class CacheManager {

    public static void release() {
        MelritiaApplication app = MelritiaApplication.getInstance();
        if (app != null && app.sparseMap != null) {
            app.sparseMap.clear();
        }
    }
}
