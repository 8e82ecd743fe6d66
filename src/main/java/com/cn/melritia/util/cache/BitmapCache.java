/*
 * An in-memory LRU store for Volley's ImageLoader, keyed by URL and sized in bytes.
 */
package com.cn.melritia.util.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley 图片的内存缓存，上限为可用内存的八分之一。
 */
public class BitmapCache implements ImageLoader.ImageCache {

    private final LruCache<String, Bitmap> cache;

    public BitmapCache(Context context) {
        // With a 256 MB heap limit, for example, the budget is 32 MB.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counting bytes makes the budget a byte budget rather than an entry count.
                return value.getByteCount();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }

    public void clear() {
        // Drops every bitmap, freeing the whole budget.
        cache.evictAll();
    }
}
