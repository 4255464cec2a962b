/*
 * Declares an image-loading contract: init and release hooks for a Context, plus calls that put an
 * image from a URL or URI into an ImageView, one resized to a given width and height.
 */
package ui.media;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void init(Context context);
    void release(Context context);

    void displayImage(Context context, String url, ImageView target);
    void preloadImage(Context context, String url, ImageView target);

    void displayImageResized(Context context, ImageView holder, String uri, int width, int height);

    void loadImage(Context context, String url, ImageView imageView);

}
