package com.brilatia.aegon.helper.glide;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.brilatia.aegon.app.model.TextHolder;
import com.brilatia.aegon.main.mainfragment.SwitchRunnable;
import com.brilatia.aegon.utils.NetworkUtils;
import com.bumptech.glide.Registry;
import com.bumptech.glide.d_2;
import com.bumptech.glide.load.engine.GlideException;
import com.community.application.CommunityApplicationLike;
import com.google.android.gms.measurement.internal.k0_2;

import ge.r_2;

import app.globals.AppBootstrap;

import app.image.ImageLoadErrorReporter;

import app.svg.SvgStreamDecoder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import qe.e_2;

import re.i_2;
import re.j_2;

public class AegonAppGlideModule extends oe.a_2 implements e_2<Object> {

    public final OkHttpClient client;

    public AegonAppGlideModule() {
        int state = AppBootstrap.state;
        CommunityApplicationLike.Companion.getClass();
        Context context = CommunityApplicationLike.Companion.getApplication();
        // Reuses the shared client's settings but sets connect to 2 minutes and read and write to
        // 5 minutes.
        client = NetworkUtils.getHttpClient(context).newBuilder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .build();
    }

    @Override
    public final void a(Context context, com.bumptech.glide.c_2 glide, Registry registry) {
        // The view target tag id may only be set once, before any request
        if (j_2.e) {
            throw new IllegalArgumentException("You cannot set the tag id more than once or change the tag id after the first request has been made");
        }
        // This must run before the first Glide request, or the check above throws.
        j_2.f = com.zendedex.community.R.id.glide_tag;

        com.bumptech.glide.integration.okhttp3.b_2.a_2 factory = new com.bumptech.glide.integration.okhttp3.b_2.a_2(this.client);
        // TextHolder models are handled only by AppIconModelLoader.
        registry.c(TextHolder.class, InputStream.class, new AppIconModelLoader.AppIconModelLoaderFactory());

        WinudfUrlModelLoader.WinudfUrlLoaderFactory urlLoaderFactory = new WinudfUrlModelLoader.WinudfUrlLoaderFactory();
        r_2 loaderFactories = registry.a;
        // Both steps run under the registry's lock, so no lookup sees the new factory without the
        // clear.
        synchronized (loaderFactories) {
            loaderFactories.a.e(urlLoaderFactory);
            loaderFactories.b.a.clear();
        }
        // Through the okhttp3 integration factory, network fetches use the client with the
        // extended timeouts.
        registry.k(factory);
        registry.j(com.caverock.androidsvg.e_2.class, PictureDrawable.class, new k0_2());
        // SVG streams decode in the legacy append bucket and are then turned into PictureDrawable.
        registry.d("legacy_append",InputStream.class, com.caverock.androidsvg.e_2.class, new SvgStreamDecoder());
    }

    @Override
    public final void b(Context context, d_2 builder) {
        // The list is created on first use so the add never meets null; existing entries are kept.
        if (builder.o == null) {
            builder.o = new ArrayList<>();
        }
        builder.o.add(this);
    }

    @Override
    public final void d(Object resource, i_2 imageTarget) {

    }



    @Override
    public final void k(GlideException e, Object model, i_2 target) {
        ExecutorService executor = ImageLoadErrorReporter.executor;
        if (model != null && e != null && target != null) {
            if (ImageLoadErrorReporter.isRecentlyFailed()) {
                ImageLoadErrorReporter.logger.info("Already reported today, skip");
            } else {
                SwitchRunnable task = new SwitchRunnable(model, e, target, 1);
                ImageLoadErrorReporter.executor.execute(task);
            }
        }
    }
}
