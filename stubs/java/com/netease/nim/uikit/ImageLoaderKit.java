/*
 * Stand-in for the NetEase IM UIKit (chat screens of a chat service; not served): avatar bitmaps
 * from the memory cache of the app's Universal Image Loader.
 */
package com.netease.nim.uikit;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

public class ImageLoaderKit {
    /**
     * The cached bitmap of url at width x height, else any cached size of it scaled to that size;
     * null when nothing is cached. width/height may be pixels or dimension resource ids.
     */
    public static Bitmap getBitmapFromCache(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || !ImageLoader.getInstance().isInited()) return null;
        int w = pixels(width);
        int h = pixels(height);
        MemoryCache cache = ImageLoader.getInstance().getMemoryCache();
        if (w > 0 && h > 0) {
            Bitmap exact = cache.get(MemoryCacheUtils.generateKey(url, new ImageSize(w, h)));
            if (exact != null) return exact;
        }
        List<Bitmap> all = MemoryCacheUtils.findCachedBitmapsForImageUri(url, cache);
        if (all.isEmpty()) return null;
        Bitmap any = all.get(0);
        if (w > 0 && h > 0 && (any.getWidth() != w || any.getHeight() != h)) {
            return Bitmap.createScaledBitmap(any, w, h, true);
        }
        return any;
    }

    /** Resource ids (package byte set) are read as dimensions; other values are pixels. */
    private static int pixels(int value) {
        if ((value >>> 24) != 0) {
            if (NimUIKit.context == null) return 0;
            try {
                return NimUIKit.context.getResources().getDimensionPixelSize(value);
            } catch (RuntimeException e) {
                return 0;
            }
        }
        return value;
    }
}
