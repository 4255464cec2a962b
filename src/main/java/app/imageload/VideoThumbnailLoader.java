/*
 * Supplies MediaStore thumbnails for video Uris. handles() accepts MediaStore Uris whose path
 * segments include video. buildLoadData returns LoadData backed by ThumbFetcher only for small,
 * set sizes with a target frame of -1; otherwise it returns null, and Glide skips this loader for
 * that request.
 */
package app.imageload;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

/** Loads thumbnails for videos from their Uris. */
public final class VideoThumbnailLoader implements ModelLoader {
    /**
     * Holds the application context rather than the context passed in, so the loader keeps no
     * reference to a shorter-lived one.
     */
    public final Context context;

    public VideoThumbnailLoader(Context context) {
        this.context = context.getApplicationContext();
    }


    @Override
    public final LoadData buildLoadData(Object model, int width, int height,
                                                Options options) {
        Uri uri = (Uri) model;
        // The key wraps only the Uri, so width, height and options do not change the source key.
        return isVideoThumbUri(width, height, options) ? new LoadData<>(new ObjectKey(uri),
                ThumbFetcher.buildVideoFetcher(context, uri))
                : null;
    }

    @Override
    public final boolean handles(Object model) {
        Uri uri = (Uri) model;
        // video must be an entire path segment; a segment such as videos does not match.
        return MediaStoreUtil.isMediaStoreUri(uri) && uri.getPathSegments().contains("video");
    }

    /**
     * Both sizes must be set, because Integer.MIN_VALUE is Glide's original-size marker, and both
     * must fit 512 by 384. For example, 320x240 passes and 640x480 fails.
     */
    private boolean isVideoThumbUri(int width, int height, Options options) {
        // Only requests that fit a 512x384 thumbnail are handled.
        if (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE
                || width > 512 || height > 384) {
            return false;
        }

        // Only a target frame of -1 is served from the thumbnail.
        Long frameTime = options.get(VideoDecoder.TARGET_FRAME);
        // The null check comes before the comparison, so unboxing cannot throw; a frame value such
        // as 1000 is rejected.
        if (frameTime == null || frameTime != -1) {
            return false;
        }

        return true;
    }

    public static final class VideoThumbnailLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public VideoThumbnailLoaderFactory(Context applicationContext) {
            this.context = applicationContext;
        }

        @Override
        public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Each loader gets the context stored when the factory was made, and the loader itself
            // narrows it to the application context.
            return new VideoThumbnailLoader(context);
        }

        @Override
        public final void teardown() {
            // Nothing to release.
        }
    }
}
