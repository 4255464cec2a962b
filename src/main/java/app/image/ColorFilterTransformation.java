/*
 * Glide transformation that tints a bitmap with one color. transform copies the source into a
 * pooled bitmap of the same size and config (ARGB_8888 when the source reports none). It draws the
 * source with a SRC_ATOP PorterDuff filter, so the color covers only non-transparent pixels and
 * keeps their alpha. The color is the only state, and the cache key, equals, hashCode and toString
 * all depend on it.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.bumptech.glide.load.Key;
import strings.StringConcat;
import com.bumptech.glide.load.resource.bitmap.ContextBitmapTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import java.security.MessageDigest;

public final class ColorFilterTransformation extends ContextBitmapTransformation {
  public final int color;

  public ColorFilterTransformation(int color) {
    super(1);
    this.color = color;
  }

  @Override
  public final void updateDiskCacheKey(MessageDigest messageDigest) {
    // The color is appended as a signed decimal int, so opaque red 0xFFFF0000 adds "-65536" to the
    // fixed prefix.
    String key =
        "jp.wasabeef.glide.transformations.ColorFilterTransformation.1" + color;
    messageDigest.update(key.getBytes(Key.CHARSET));

  }

  @Override
  public final Bitmap transform(
      Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    Bitmap.Config config = toTransform.getConfig() != null
        ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
    Bitmap bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);
    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
    canvas.drawBitmap(toTransform, 0, 0, paint);
    return bitmap;
  }

  @Override
  public final boolean equals(Object o) {
    return o instanceof ColorFilterTransformation && ((ColorFilterTransformation) o).color == color;
  }

  @Override
  public final int hashCode() {
    int hash = 705373712;
    // Color 1 gives 705373722; large colors overflow the multiply, but the wrapped result stays
    // the same for equal colors.
    hash = 10 * color + hash;
    return hash;
  }

  @Override
  public final String toString() {
    return StringConcat.concat(new StringBuilder("ColorFilterTransformation(color="), String.valueOf(color), ")");
  }

}
