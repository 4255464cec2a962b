package com.belrenor.cacheutil;

import android.content.Context;

import com.belrenor.config.AppConfig2;

import java.io.File;

/**
 * Stand-in for the ad SDK's image cache paths, which no registry serves: an image's file is named
 * by its URL's hash in the "belrenor_images" folder of the app's cache (a bare name while the SDK
 * has no context, which never exists).
 */
public final class ImageCachePaths {
    private ImageCachePaths() {
    }

    public static String getCachePath(String url) {
        String name = String.valueOf(url == null ? 0 : url.hashCode());
        Context context = AppConfig2.getInstance().context;
        if (context == null) {
            return name;
        }
        return new File(new File(context.getCacheDir(), "belrenor_images"), name).getPath();
    }
}
