package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.brilatia.aegon.utils.AttrUtils;
import com.community.application.CommunityApplicationLike;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class GlideRoundTransform extends BitmapTransformation {
    /**
     * These bytes and the radius make up the cache-key digest. Changing the string changes the key
     * for every cached result of this transform.
     */
    public static final byte[] ID_BYTES = "com.brilatia.aegon.helper.glide.GlideRoundTransform".getBytes(Key.CHARSET);

    public GlideRoundTransform(int dpRadius) {
        super();
        // Each instance keeps its own radius. For example, GlideRoundTransform(5) sets it to 5dp in
        // pixels.
        radius = AttrUtils.contextDpToPx(CommunityApplicationLike.Companion.getContext(), dpRadius);
    }

    /**
     * Instances with the same radius compare equal and share a hash, and the digest includes the
     * radius, so transforms of different radius are cached separately.
     */
    @Override public final int hashCode() { return -375107315 * 31 + Float.floatToIntBits(radius); }
    @Override public final boolean equals(Object o) { return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius; }
    @Override public final void updateDiskCacheKey(MessageDigest messageDigest) { messageDigest.update(ID_BYTES); messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array()); }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) return null;
        Bitmap mBitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        // When the pool call yields null, a fresh ARGB_8888 bitmap of the same size is allocated.
        if (mBitmap == null) mBitmap = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mBitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rect = new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        return mBitmap;
    }

    public final float radius;
}
