/*
 * Implements ImageEngine with Glide: it loads a URL into an ImageView at several size presets and
 * pauses or resumes a context's requests. Each method first calls m1_2.c with the context and
 * returns without doing anything when that is false. One shared instance is held by
 * InstanceHolder.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.zendedex.community.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.gms.internal.ads.m1_2;
import ui.media.ImageEngine;

public final class GlideImageLoader implements ImageEngine {

  @Override
  public final void c(Context context, String url, ImageView imageView) {
    if (!m1_2.c(context)) {
      return;
    }
    // The 180x180 target is halved by the 0.5 size multiplier to about 90x90; center crop runs
    // before the 8-pixel rounded corners, so the corners are cut on the cropped square.
    Glide.with(context)
        .asBitmap()
        .load(url)
        .override(180, 180)
        .sizeMultiplier(0.5f)
        .transform(new CenterCrop(), new RoundedCorners(8))
        .placeholder(R.drawable.ps_image_placeholder)
        .into(imageView);

  }

  @Override
  public final void loadImage(
      Context context, ImageView imageView, String url, int width, int height) {
    if (!m1_2.c(context)) {
      return;
    }
        // Only the caller's width and height are applied here, with no crop or placeholder.
        Glide.with(context)
        .load(url)
        .override(width, height)
        .into(imageView);
  }

  @Override
  public final void loadImage(Context context, String url, ImageView imageView) {
    if (!m1_2.c(context)) {
      return;
    }
    Glide.with(context)
        .load(url)
        .into(imageView);
  }

  @Override
  public final void b(Context context) {
    if (!m1_2.c(context)) {
      return;
    }
    Glide.with(context)
        .resumeRequests();
  }

  @Override
  public final void a(Context context) {
    if (!m1_2.c(context)) {
      return;
    }
    Glide.with(context)
        .pauseRequests();
  }

  @Override
  public final void d(Context context, String url, ImageView imageView) {
    if (!m1_2.c(context)) {
      return;
    }
    // Same placeholder as the small thumbnail, but a 200x200 center crop without rounded corners.
    Glide.with(context)
        .load(url)
        .override(200, 200)
        .centerCrop()
        .placeholder(R.drawable.ps_image_placeholder)
        .into(imageView);
  }

  public static final class InstanceHolder {
    /**
     * The JVM initialises InstanceHolder once, on first access, so INSTANCE is created lazily and
     * only once.
     */
    public static final GlideImageLoader INSTANCE = new GlideImageLoader();
  }

}
