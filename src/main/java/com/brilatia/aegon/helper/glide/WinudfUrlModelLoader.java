/*
 * Loads String image addresses that contain the image CDN path. Each matching string becomes a
 * GlideUrl, and the fetch is delegated to the registry's GlideUrl loader, which
 * AegonAppGlideModule sets to its OkHttp client. A string without that path is declined here and
 * left to the other String loaders.
 */
package com.brilatia.aegon.helper.glide;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

import java.io.InputStream;
import java.util.regex.Pattern;

public final class WinudfUrlModelLoader extends BaseGlideUrlLoader<String> {

    public WinudfUrlModelLoader(ModelLoader<GlideUrl, InputStream> concreteLoader) {
        super(concreteLoader);
    }

    public static final class WinudfUrlLoaderFactory implements ModelLoaderFactory<String, InputStream> {

        @Override
        public final ModelLoader<String, InputStream> build(MultiModelLoaderFactory registry) {
            // Wraps whatever loader the registry holds for GlideUrl to InputStream.
            return new WinudfUrlModelLoader(registry.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public final void teardown() {
        }
    }

    // The model is the image's address itself.
    @Override
    protected final String getUrl(String model, int width, int height, Options options) {
        return model;
    }

    // Only image CDN URLs are handled by this loader
    @Override
    public final boolean handles(String model) {
        String s = model;
        // find() looks for the path anywhere in the string, so the scheme, query or text around it
        // does not matter; the escaped dots match only literal dots.
        boolean matches = Pattern.compile("image\\.imagecdn\\.example/v2").matcher(s).find();
        return matches;
    }
}
