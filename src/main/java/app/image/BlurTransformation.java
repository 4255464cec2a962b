/*
 * Glide bitmap transformation that shrinks an image by the sampling factor and blurs it with the
 * given radius. transform draws the source, scaled down, into a pooled or new ARGB_8888 bitmap,
 * then blurs it with RenderScriptBlur. If that throws RSRuntimeException, it runs a CPU stack blur
 * instead. That blur makes a horizontal pass over each row into separate red, green and blue
 * arrays, then a vertical pass over each column that writes back into the pixel array. The cache
 * key, equals and hashCode all use radius and sampling.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import p7.RenderScriptBlur;

public final class BlurTransformation extends BitmapTransformation {
    /**
     * Radius and sampling are added after this key in updateDiskCacheKey, and are part of equals
     * and hashCode, so instances differing in either are cached separately.
     */
    public static final byte[] ID_BYTES =
            "com.kevin.glidetest.BlurTransformation"
                    .getBytes(Charset.forName("UTF-8"));

    public final BitmapPool bitmapPool;
    public final Context appContext;
    public final int radius;
    public final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        super();
        // The pool is taken from the Glide singleton here, and transform draws into it rather than
        // into the pool argument it receives; only the application context is kept, not the
        // caller's context.
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.appContext = context.getApplicationContext();
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Radius then sampling are written as two big-endian 4-byte ints that fill the 8-byte
        // buffer exactly; radius 25 and sampling 4 add bytes 00 00 00 19 00 00 00 04.
        messageDigest.update(ByteBuffer.allocate(8).putInt(radius).putInt(sampling).array());
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int radius = this.radius;
        // Integer division: a 1080x720 source with sampling 4 gives a 270x180 target, and sampling
        // 0 throws ArithmeticException.
        int width = toTransform.getWidth() / this.sampling;
        int height = toTransform.getHeight() / this.sampling;
        // The pool may hand back a reused bitmap of this size; a null result falls back to a fresh
        // allocation.
        Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling makes the full-size source, drawn at the origin,
        // exactly fill the reduced bitmap.
        canvas.scale(1.0F / (float) this.sampling, 1.0F / (float) this.sampling);
        Paint paint = new Paint();
        // Flag 2 is Paint.FILTER_BITMAP_FLAG, so the downscale is filtered rather than
        // nearest-pixel.
        paint.setFlags(2);
        canvas.drawBitmap(toTransform, 0.0F, 0.0F, paint);

        try {
            RenderScriptBlur.blur(this.appContext, bitmap, radius);
        } catch (RSRuntimeException e) {
            // On the fallback path, a radius below 1 makes transform return null instead of a
            // bitmap.
            if (radius < 1) {
                bitmap = null;
            } else {
                // CPU stack blur used when RenderScript is unavailable
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                int wh = w * h;
                int[] pix = new int[wh];
                bitmap.getPixels(pix, 0, w, 0, 0, w, h);
                int wm = w - 1;
                int hm = h - 1;
                // div is the window width, 2*radius+1; radius 3 gives 7 samples.
                int div = radius + radius + 1;
                int[] r = new int[wh];
                int[] g = new int[wh];
                int[] b = new int[wh];
                int[] vmin = new int[Math.max(w, h)];
                // divsum is r1 squared, the sum of the triangular weights 1..r1..1; radius 3 gives
                // weights 1,2,3,4,3,2,1 summing to 16, and dv then maps any weighted sum up to
                // 255*16 to its average, so dv[4080] is 255.
                int divsum = div + 1 >> 1;
                divsum *= divsum;
                int[] dv = new int[256 * divsum];
                for (int i = 0; i < 256 * divsum; i++) {
                    dv[i] = i / divsum;
                }

                // stack is a circular buffer holding one RGB triple per window slot; stackpointer
                // marks the slot at the window centre.
                int[][] stack = new int[div][3];
                int r1 = radius + 1;
                int yi = 0;
                int yw = 0;

                for (int y = 0; y < h; y++) {
                    int rsum = 0;
                    int gsum = 0;
                    int bsum = 0;
                    int routsum = 0;
                    int goutsum = 0;
                    int boutsum = 0;
                    int rinsum = 0;
                    int ginsum = 0;
                    int binsum = 0;

                    // Seeds the window for a row: positions left of the row clamp to its first
                    // pixel, each sample is weighted r1-|i| (r1 at the centre, 1 at the ends), and
                    // samples at i<=0 go into the outgoing half-sum while those at i>0 go into the
                    // incoming one.
                    for (int i = -radius; i <= radius; i++) {
                        int p = pix[Math.min(wm, Math.max(i, 0)) + yi];
                        int[] sir = stack[i + radius];
                        sir[0] = (p & 0xff0000) >> 16;
                        sir[1] = (p & 0xff00) >> 8;
                        sir[2] = p & 0xff;
                        int rbs = r1 - Math.abs(i);
                        rsum += sir[0] * rbs;
                        gsum += sir[1] * rbs;
                        bsum += sir[2] * rbs;
                        if (i > 0) {
                            rinsum += sir[0];
                            ginsum += sir[1];
                            binsum += sir[2];
                        } else {
                            routsum += sir[0];
                            goutsum += sir[1];
                            boutsum += sir[2];
                        }
                    }

                    int stackpointer = radius;
                    for (int x = 0; x < w; x++) {
                        // Each step stores the current weighted average, then slides the window
                        // one pixel: it removes the left half-sum, empties the oldest slot and
                        // refills it with the next pixel on the right.
                        r[yi] = dv[rsum];
                        g[yi] = dv[gsum];
                        b[yi] = dv[bsum];
                        rsum -= routsum;
                        gsum -= goutsum;
                        bsum -= boutsum;
                        // The oldest slot lies radius places behind the centre; adding div keeps
                        // the operand non-negative when stackpointer is less than radius.
                        int[] sir = stack[(stackpointer - radius + div) % div];
                        routsum -= sir[0];
                        goutsum -= sir[1];
                        boutsum -= sir[2];
                        if (y == 0) {
                            // vmin is filled only on the first row because the clamped right-hand
                            // offsets are the same for every row; here it holds x+radius+1 limited
                            // to the last column.
                            vmin[x] = Math.min(x + radius + 1, wm);
                        }
                        int p = pix[yw + vmin[x]];
                        sir[0] = (p & 0xff0000) >> 16;
                        sir[1] = (p & 0xff00) >> 8;
                        sir[2] = p & 0xff;
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                        rsum += rinsum;
                        gsum += ginsum;
                        bsum += binsum;
                        // Moving the centre shifts that slot's sample from the incoming half to
                        // the outgoing half, keeping both half-sums right for the next step.
                        stackpointer = (stackpointer + 1) % div;
                        sir = stack[stackpointer % div];
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                        rinsum -= sir[0];
                        ginsum -= sir[1];
                        binsum -= sir[2];
                        yi++;
                    }
                    yw += w;
                }

                for (int x = 0; x < w; x++) {
                    int rsum = 0;
                    int gsum = 0;
                    int bsum = 0;
                    int routsum = 0;
                    int goutsum = 0;
                    int boutsum = 0;
                    int rinsum = 0;
                    int ginsum = 0;
                    int binsum = 0;
                    // yp starts radius rows above the column; Math.max(0, yp) clamps those samples
                    // to the first row.
                    int yp = -radius * w;

                    for (int i = -radius; i <= radius; i++) {
                        int index = Math.max(0, yp) + x;
                        int[] sir = stack[i + radius];
                        sir[0] = r[index];
                        sir[1] = g[index];
                        sir[2] = b[index];
                        int rbs = r1 - Math.abs(i);
                        rsum += r[index] * rbs;
                        gsum += g[index] * rbs;
                        bsum += b[index] * rbs;
                        if (i > 0) {
                            rinsum += sir[0];
                            ginsum += sir[1];
                            binsum += sir[2];
                        } else {
                            routsum += sir[0];
                            goutsum += sir[1];
                            boutsum += sir[2];
                        }
                        // yp stops advancing once i reaches hm, so in an image shorter than the
                        // window the lower samples repeat the last row instead of reading past the
                        // arrays.
                        if (i < hm) {
                            yp += w;
                        }
                    }

                    int column = x;
                    int stackpointer = radius;
                    for (int y = 0; y < h; y++) {
                        // Only the RGB bits are replaced; each pixel keeps the alpha it had after
                        // the scaled draw, so alpha is not blurred.
                        pix[column] = (pix[column] & ~0xffffff) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                        rsum -= routsum;
                        gsum -= goutsum;
                        bsum -= boutsum;
                        int[] sir = stack[(stackpointer - radius + div) % div];
                        routsum -= sir[0];
                        goutsum -= sir[1];
                        boutsum -= sir[2];
                        if (x == 0) {
                            // In this pass vmin holds the pixel offset (row times w) of the
                            // incoming sample, clamped to the last row and computed once on the
                            // first column.
                            vmin[y] = Math.min(y + r1, hm) * w;
                        }
                        int p = vmin[y] + x;
                        sir[0] = r[p];
                        sir[1] = g[p];
                        sir[2] = b[p];
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                        rsum += rinsum;
                        gsum += ginsum;
                        bsum += binsum;
                        stackpointer = (stackpointer + 1) % div;
                        sir = stack[stackpointer];
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                        rinsum -= sir[0];
                        ginsum -= sir[1];
                        binsum -= sir[2];
                        column += w;
                    }
                }

                bitmap.setPixels(pix, 0, w, 0, 0, w, h);
            }
        }

        return bitmap;
    }

    /**
     * True for any instance with the same radius and sampling. hashCode matches this.
     */
    @Override
    public final boolean equals(Object o) {
        return o instanceof BlurTransformation
                && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public final int hashCode() {
        // Folds radius then sampling into a fixed seed with factor 31, the same two fields equals
        // compares; two instances with radius 10 and sampling 2 hash equally.
        return (-1101041951 * 31 + radius) * 31 + sampling;
    }
}
