/*
 * Glide runs transform on each decoded bitmap and draws the source, scaled and shifted, into a
 * bitmap taken from its pool. equals, hashCode and updateDiskCacheKey all use width, height and
 * alignment, so configs that differ in any of them get separate memory and disk cache entries.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Scales an image to fill width x height and crops what is left over, keeping the top (for long
 * images) or the centre. A width or height of 0 takes the target's size instead.
 */
public final class ImageScaleConfig extends BitmapTransformation {
    /**
     * Prefix of the disk cache key that keeps this transformation's entries apart from other
     * transformations'.
     */
    private static final byte[] ID_BYTES = "app.image.ImageScaleConfig".getBytes(Key.CHARSET);

    public enum ScaleAlignment {
        TOP,
        CENTER
    }

    public final int width;
    public final int height;
    public final ScaleAlignment alignment;

    public ImageScaleConfig(int width, int height, ScaleAlignment alignment) {
        this.width = width;
        this.height = height;
        this.alignment = alignment;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int targetWidth = width > 0 ? width : outWidth;
        int targetHeight = height > 0 ? height : outHeight;
        int sourceWidth = toTransform.getWidth();
        int sourceHeight = toTransform.getHeight();
        // An unknown target size, or a source already at the target size, returns the input bitmap
        // itself.
        if (targetWidth <= 0 || targetHeight <= 0
                || (sourceWidth == targetWidth && sourceHeight == targetHeight)) {
            return toTransform;
        }
        // The larger ratio makes the image cover both sides. Source 100x200 to 50x50: scale 0.5
        // gives 50x100, dx 0, dy -25 for CENTER, or 0 for TOP, which keeps the upper 50 rows.
        float scale = Math.max(targetWidth / (float) sourceWidth, targetHeight / (float) sourceHeight);
        float dx = (targetWidth - sourceWidth * scale) * 0.5f;
        float dy = alignment == ScaleAlignment.TOP ? 0f : (targetHeight - sourceHeight * scale) * 0.5f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels before translating.
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        // A source without a known config is drawn into an ARGB_8888 bitmap.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(targetWidth, targetHeight, config);
        result.setHasAlpha(toTransform.hasAlpha());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, matrix, new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageScaleConfig)) {
            return false;
        }
        ImageScaleConfig other = (ImageScaleConfig) o;
        return width == other.width && height == other.height && alignment == other.alignment;
    }

    @Override
    public int hashCode() {
        return ((31 + width) * 31 + height) * 31 + alignment.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Nine bytes: two 4-byte ints and one byte for the alignment ordinal.
        messageDigest.update(ByteBuffer.allocate(9).putInt(width).putInt(height)
                .put((byte) alignment.ordinal()).array());
    }
}
