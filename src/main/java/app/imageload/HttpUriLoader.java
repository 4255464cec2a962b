/*
 * Adapts Uri models to the GlideUrl pipeline. handles() accepts only the http and https schemes.
 * buildLoadData converts the Uri's string form to a GlideUrl and delegates to the
 * GlideUrl-to-InputStream loader that the factory obtains from Glide's MultiModelLoaderFactory.
 */
package app.imageload;

import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A wrapper for loading {@link Uri}s using a wrapped {@link ModelLoader} for {@link GlideUrl}s.
 * */
public final class HttpUriLoader implements ModelLoader {
    /**
     * HashSet.contains compares case-sensitively, so a scheme written as HTTP is rejected, and a
     * Uri with no scheme yields null, which the set does not contain.
     */
    public static final Set<String> SCHEMES =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));

    public final ModelLoader<GlideUrl, InputStream> httpLoader;

    public HttpUriLoader(ModelLoader<GlideUrl, InputStream> httpLoader) {
        this.httpLoader = httpLoader;
    }


    @Override
    public final LoadData buildLoadData(Object model, int width, int height,
                                                Options options) {
        Uri uri = (Uri) model;
        // No headers are attached here, unlike the String path in BaseStreamLoader.
        GlideUrl glideUrl = new GlideUrl(uri.toString());
        return httpLoader.buildLoadData(glideUrl, width, height, options);
    }

    @Override
    public final boolean handles(Object model) {
        Uri uri = (Uri) model;
        return SCHEMES.contains(uri.getScheme());
    }

    /**
     * Default factory for {@link HttpUriLoader}.
     */
    public static final class HttpUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {

        @Override
        public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The delegate is requested from the multi-factory at build time, so it is whichever
            // loader Glide has registered for GlideUrl to InputStream.
            return new HttpUriLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public final void teardown() {
            // Nothing to release.
        }
    }
}
