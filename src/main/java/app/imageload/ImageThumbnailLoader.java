package app.imageload;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

/** Loads thumbnails for images from their Uris. */
public final class ImageThumbnailLoader implements ModelLoader {
    public final Context context;

    public ImageThumbnailLoader(Context context) {
        // Keeps the application context so the loader does not hold an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height,
                                                Options options) {
        Uri uri = (Uri) model;
        // Original-size or larger-than-thumbnail requests get null load data, so this loader does
        // not serve them.
        if (!isThumbnailSize(width, height)) return null;
        return new LoadData<>(new ObjectKey(uri), ThumbFetcher.buildImageFetcher(context, uri));
    }

    @Override
    public final boolean handles(Object model) {
        Uri uri = (Uri) model;
        // Takes media store URIs without a "video" path segment; those with one are left to
        // VideoThumbnailLoader.
        return MediaStoreUtil.isMediaStoreUri(uri) && !uri.getPathSegments().contains("video");
    }

    /**
     * Returns true if both dimensions are set and fit a 512x384 thumbnail.
     *
     * @param width  image's width
     * @param height image's height
     * @return true if MIN_VALUE &lt; width &lt;= 512
     * and MIN_VALUE &lt; height &lt;= 384
     */
    private boolean isThumbnailSize(int width, int height) {
        // Integer.MIN_VALUE requests the original size, which a thumbnail cannot serve. For
        // example, 512x384 passes and 513x100 fails.
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE
                && width <= 512 && height <= 384;
    }

    public static final class ImageThumbnailLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public ImageThumbnailLoaderFactory(Context applicationContext) {
            this.context = applicationContext;
        }

        @Override
        public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ImageThumbnailLoader(context);
        }

        @Override
        public final void teardown() {
            // Nothing to release.
        }
    }
}
