package com.cn.bravatix.util;

import android.graphics.Bitmap;

public class BitmapUtil {
	/**
	 * Returns null for a null bitmap or on any failure. Returns the input unchanged when size <=
	 * 0. Otherwise returns a size x size bitmap, which may be the input itself.
	 */
	public static Bitmap createThumbnail(Bitmap bitmap, int size) {
        if (bitmap == null) {
        	return null;
        }
        if (size <= 0) {
            return bitmap;
        } else {
        	// 短边缩放到 size，再从左上角裁出 size x size
        	int w = bitmap.getWidth();
    		int h = bitmap.getHeight();
    		int max = Math.max(w, h);
    		int min = Math.min(w, h);
    		// The long side scales in the same ratio, e.g. 200x100 with size 50 gives len 100, so
    		// 100x50.
    		int len = (max * size) / min;
    		if (w > h) {
    			w = len;
    			h = size;
    		} else {
    			w = size;
    			h = len;
    		}
    		
    		Bitmap tempBitmap = null;
    		try {
    			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
    			
    			tempBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, size, size);
    			
    			if (scaledBitmap != bitmap && scaledBitmap != tempBitmap) {
    				scaledBitmap.recycle();
    			}
    		} catch (OutOfMemoryError e) {
    			e.printStackTrace();
    			tempBitmap = null;
    		} catch (Exception e) {
    			tempBitmap = null;
    		}
    		return tempBitmap;
        }
	}
}
