package ui.media;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image loading used by the media picker screens: full images, sized images, grid and album
 * thumbnails (c, d), and pausing (b) and resuming (a) the requests of a context.
 */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, ImageView imageView, String url, int width, int height);

    void c(Context context, String url, ImageView imageView);

    void d(Context context, String url, ImageView imageView);

    void a(Context context);

    void b(Context context);
}
