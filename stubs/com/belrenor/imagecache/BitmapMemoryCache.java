package com.belrenor.imagecache;

import com.belrenor.image.ImageLoadListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Stand-in for the ad SDK's in-memory image cache, which no registry serves: the last images by
 * URL, up to 8 MB.
 */
public final class BitmapMemoryCache {
    private static final BitmapMemoryCache INSTANCE = new BitmapMemoryCache();

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static BitmapMemoryCache getInstance(Context context) {
        return INSTANCE;
    }

    public Bitmap get(String url) {
        return url == null ? null : cache.get(url);
    }

    public void put(Bitmap bitmap, String url) {
        if (bitmap != null && url != null) {
            cache.put(url, bitmap);
        }
    }

    /** Hands the listener the image of the URL when it is cached; nothing is downloaded here. */
    public void load(String url, ImageLoadListener listener) {
        Bitmap bitmap = get(url);
        if (bitmap != null) {
            listener.setIconBitmap(bitmap, url);
        } else {
            listener.onIconLoadFailed("image not cached: " + url);
        }
    }
}
