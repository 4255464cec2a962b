package com.brilatia.aegon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.brilatia.aegon.app.model.TextHolder;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap helpers: drawables to bitmaps, an installed app's icon to a PNG file, a picture URL to a
 * file (through Glide's download cache). The file helpers block; callers run them off the main
 * thread.
 */
public final class BitmapUtils2 {

    private BitmapUtils2() {
    }

    /**
     * The drawable's pixels as a bitmap; null for a drawable without size. A BitmapDrawable gives
     * its own bitmap unless copy is set, so a caller that recycles the result passes true.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, boolean copy) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            return copy ? bitmap.copy(Bitmap.Config.ARGB_8888, true) : bitmap;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Writes the icon of the installed package named by holder as a PNG; false when it fails. */
    public static boolean saveAppIcon(Context context, TextHolder holder, File file) {
        try {
            Drawable icon = context.getPackageManager().getApplicationIcon(holder.text);
            Bitmap bitmap = drawableToBitmap(icon, false);
            if (bitmap == null) {
                return false;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Downloads the picture at url (through Glide's cache) into file; false when it fails. */
    public static boolean saveImage(Context context, String url, File file) {
        if (context == null || url == null || url.isEmpty() || file == null) {
            return false;
        }
        try {
            File cached = Glide.with(context.getApplicationContext()).downloadOnly().load(url).submit().get();
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream in = new FileInputStream(cached); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
