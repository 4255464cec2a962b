package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.request.target.Target;

/**
 * The app's base for bitmap transformations (the shrinker moved it into Glide's package; Glide has
 * no such class): a subclass gets the bitmap, a pool to take its output bitmap from, and the target
 * size, with the original size filled in when the request asked for it. kind tells the merged
 * subclasses apart.
 */
public abstract class ContextBitmapTransformation implements Transformation<Bitmap> {
    public final int kind;

    public ContextBitmapTransformation(int kind) {
        this.kind = kind;
    }

    /** Makes the transformed bitmap; returning toTransform itself means "unchanged". */
    public abstract Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

    @Override
    public final Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        if (outWidth <= 0 && outWidth != Target.SIZE_ORIGINAL || outHeight <= 0 && outHeight != Target.SIZE_ORIGINAL) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth
                    + " or height: " + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }
        BitmapPool pool = Glide.get(context).getBitmapPool();
        Bitmap toTransform = resource.get();
        int targetWidth = outWidth == Target.SIZE_ORIGINAL ? toTransform.getWidth() : outWidth;
        int targetHeight = outHeight == Target.SIZE_ORIGINAL ? toTransform.getHeight() : outHeight;
        Bitmap transformed = transform(context.getApplicationContext(), pool, toTransform, targetWidth, targetHeight);
        return toTransform.equals(transformed) ? resource : BitmapResource.obtain(transformed, pool);
    }
}
