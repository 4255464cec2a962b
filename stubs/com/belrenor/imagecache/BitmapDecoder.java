package com.belrenor.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the ad SDK's image decoder, which no registry serves: decodes an image file (null
 * when it can't be read).
 */
public final class BitmapDecoder {
    private BitmapDecoder() {
    }

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
