package com.belrenor.bitmaputil;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Stand-in for the ad SDK's bitmap helpers, which no registry serves: a bitmap as a PNG stream.
 */
public final class BitmapStreams {
    private BitmapStreams() {
    }

    public static InputStream toInputStream(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }
}
