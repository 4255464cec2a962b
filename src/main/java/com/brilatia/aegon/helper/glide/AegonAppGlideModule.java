/*
 * Configures Glide for the app. It builds an OkHttp client from the shared network client with
 * longer timeouts and routes GlideUrl loads through it. It adds loaders for TextHolder app icons
 * and for image CDN address strings, and decodes SVG streams into PictureDrawables. The module
 * also serves as a global request listener: a failed load that has a model, an exception and a
 * target is handed to a background task on ImageLoadErrorReporter's executor, unless the reporter
 * says a failure was reported recently.
 */
package com.brilatia.aegon.helper.glide;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.brilatia.aegon.app.model.TextHolder;
import com.brilatia.aegon.main.mainfragment.AssetDialogRunnable;
import com.brilatia.aegon.utils.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.caverock.androidsvg.SVG;
import com.community.application.CommunityApplicationLike;

import app.globals.AppBootstrap;

import app.image.ImageLoadErrorReporter;

import app.svg.SvgStreamDecoder;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class AegonAppGlideModule extends AppGlideModule implements RequestListener<Object> {

    public final OkHttpClient client;

    public AegonAppGlideModule() {
        int state = AppBootstrap.initState;
        CommunityApplicationLike.Companion.getClass();
        // The constructor receives no Context, so the application context is taken from
        // CommunityApplicationLike's companion.
        Context context = CommunityApplicationLike.Companion.getApplication();
        // Copies the shared client's settings and widens its timeouts to two minutes to connect
        // and five minutes to read or write.
        client = NetworkUtils.getHttpClient(context).newBuilder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .build();
    }

    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        // The factory wraps this.client, so every GlideUrl fetch uses the timeouts set in the
        // constructor.
        OkHttpUrlLoader.Factory factory = new OkHttpUrlLoader.Factory(this.client);
        // append places the app-icon loader after any loaders already registered for TextHolder
        // models.
        registry.append(TextHolder.class, InputStream.class, new AppIconModelLoader.AppIconModelLoaderFactory());

        WinudfUrlModelLoader.WinudfUrlLoaderFactory urlLoaderFactory = new WinudfUrlModelLoader.WinudfUrlLoaderFactory();
        // Prepended, so image CDN strings reach it before the default string loaders.
        registry.prepend(String.class, InputStream.class, urlLoaderFactory);
        // replace drops Glide's default GlideUrl loaders. WinudfUrlModelLoader asks the registry
        // for its GlideUrl loader when Glide builds it, so CDN strings also end up on this OkHttp
        // client.
        registry.replace(GlideUrl.class, InputStream.class, factory);
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder());
        // Adds an InputStream-to-SVG decoder to the "legacy_append" bucket; together with the
        // transcoder above, SVG streams become PictureDrawables.
        registry.append("legacy_append", InputStream.class, SVG.class, new SvgStreamDecoder());
    }

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // The view target tag id may only be set once, before any request. Glide 4.16 registers
        // components only at the first load, after a view target was tagged, so the id is set
        // here, at Glide's start.
        ViewTarget.setTagId(com.zendedex.community.R.id.glide_tag);
        // Every request reports its failures to this module.
        builder.addGlobalRequestListener(this);
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target<Object> imageTarget,
            DataSource dataSource, boolean isFirstResource) {
        // false lets Glide deliver the resource to the target as usual.
        return false;
    }



    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Object> target,
            boolean isFirstResource) {
        ExecutorService executor = ImageLoadErrorReporter.executor;
        // A report is made only when model, exception and target are all non-null; otherwise
        // nothing is logged or queued.
        if (model != null && e != null && target != null) {
            if (ImageLoadErrorReporter.isRecentlyFailed()) {
                ImageLoadErrorReporter.logger.info("Already reported today, skip");
            } else {
                // The report is built and sent on the reporter's executor rather than inside this
                // Glide callback.
                AssetDialogRunnable task = new AssetDialogRunnable(model, e, target, 1);
                ImageLoadErrorReporter.executor.execute(task);
            }
        }
        // false: the target's own error handling still runs.
        return false;
    }
}
