/*
 * Serves GlideUrl models by building LoadData that fetches over HTTP or HTTPS with HttpUrlFetcher,
 * using a per-request timeout read from Options. Each loader built by the nested factory shares
 * that factory's single ModelCache. As a result, equal GlideUrls resolve to whichever instance was
 * put in the cache first.
 */
package app.imageload;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/**
 * A simple model loader for fetching media over http/https using {@link HttpUrlFetcher}.
 */
public final class HttpGlideUrlLoader implements ModelLoader {

    /**
     * An integer option that can be applied to {@link Options} to set the timeout passed
     * to {@link HttpUrlFetcher}. Defaults to 2500.
     */
    public static final Option<Integer> timeout = Option.memory(
            "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    /**
     * Maps a GlideUrl to itself and is keyed with zero width and height, so every requested size
     * hits the same entry.
     */
    public final ModelCache<GlideUrl, GlideUrl> urlCache;

    public HttpGlideUrlLoader(ModelCache<GlideUrl, GlideUrl> urlCache) {
        this.urlCache = urlCache;
    }


    @Override
    public final LoadData buildLoadData(Object model,
                                                int width, int height, Options options) {
        // The model must be a GlideUrl; anything else fails this cast.
        GlideUrl glideUrl = (GlideUrl) model;
        // On a hit, the earlier equal instance becomes both the source key of the load and the URL
        // that is fetched.
        GlideUrl url = urlCache != null ? urlCache.get(glideUrl, 0, 0) : null;
        if (url == null) {
            url = glideUrl;
            if (urlCache != null) {
                urlCache.put(glideUrl, 0, 0, url);
            }
        }
        // When the caller set no timeout, Option.memory supplies its default of 2500.
        int timeout = options.get(HttpGlideUrlLoader.timeout);
        return new LoadData<>(url, new HttpUrlFetcher(url, timeout));
    }

    @Override
    public final boolean handles(Object model) {
        // Accepts every model; only the cast in buildLoadData limits the models to GlideUrl.
        return true;
    }

    /**
     * The default factory for {@link HttpGlideUrlLoader}s.
     */
    public static final class HttpGlideUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Created once per factory and passed to each loader it builds, so cached URLs outlive any
         * single loader.
         */
        public final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>();

        @Override
        public final ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HttpGlideUrlLoader(modelCache);
        }

        @Override
        public final void teardown() {
            // Nothing to release.
        }
    }
}
