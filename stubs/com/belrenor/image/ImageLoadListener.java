package com.belrenor.image;

import android.graphics.Bitmap;

/**
 * Stand-in for the ad SDK's image loader callback, which no registry serves: hears the bitmap
 * loaded for a url, or that loading it failed.
 */
public interface ImageLoadListener {
    void setIconBitmap(Bitmap bitmap, String url);

    void onIconLoadFailed(String message);
}
