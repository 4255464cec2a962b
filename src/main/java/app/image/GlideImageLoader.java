package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.zendedex.community.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.g_2;
import com.bumptech.glide.load.resource.bitmap.z_2;
import com.google.android.gms.internal.ads.m1_2;
import ui.media.ImageEngine;

/**
 * Glide-backed ImageEngine. Every method returns without loading when m1_2.c(context) is false.
 */
public final class GlideImageLoader implements ImageEngine {

  @Override
  public final void c(Context context, String url, ImageView imageView) {
    if (!m1_2.c(context)) {
      return;
    }
    Glide.f(context)
        .k()
        .X(url)
        .override(180, 180)
        .C()
        .I(new g_2(0), new z_2(8))
        .v(R.drawable.ps_image_placeholder)
        .O(imageView);

  }

  @Override
  public final void loadImage(
      Context context, ImageView imageView, String url, int width, int height) {
    if (!m1_2.c(context)) {
      return;
    }
        Glide.f(context)
        .s(url)
        .override(width, height)
        .O(imageView);
  }

  @Override
  public final void loadImage(Context context, String url, ImageView imageView) {
    if (!m1_2.c(context)) {
      return;
    }
    Glide.f(context)
        .s(url)
        .O(imageView);
  }

  @Override
  public final void b(Context context) {
    if (!m1_2.c(context)) {
      return;
    }
    Glide.f(context)
        .u();
  }

  @Override
  public final void a(Context context) {
    if (!m1_2.c(context)) {
      return;
    }
    Glide.f(context)
        .t();
  }

  @Override
  public final void d(Context context, String url, ImageView imageView) {
    if (!m1_2.c(context)) {
      return;
    }
    Glide.f(context)
        .s(url)
        .override(200, 200)
        .c()
        .v(R.drawable.ps_image_placeholder)
        .O(imageView);
  }

  /**
   * The shared instance is created when this holder class is first loaded.
   */
  public static final class InstanceHolder {
    public static final GlideImageLoader INSTANCE = new GlideImageLoader();
  }

}
