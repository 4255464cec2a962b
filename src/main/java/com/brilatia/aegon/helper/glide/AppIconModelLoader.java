package com.brilatia.aegon.helper.glide;

import app.imageload.core.h_2;

import com.brilatia.aegon.app.model.TextHolder;

import ge.p_2;
import ge.q_2;
import ge.t_2;

import app.image.AppIconDataFetcher;

import java.io.InputStream;

import app.cachekey.d_2;

public final class AppIconModelLoader implements p_2<TextHolder, InputStream> {

    @Override
    public final p_2.a_2<InputStream> b(TextHolder textHolder, int width, int height, h_2 options) {
        // The key is textHolder.text alone, so equal text shares one key whatever width and height
        // are requested.
        return new p_2.a_2<>(new d_2(textHolder.text), new AppIconDataFetcher(textHolder));
    }

    @Override
    public final boolean a(TextHolder textHolder) {
        // Accepts every TextHolder.
        return true;
    }

    public static final class AppIconModelLoaderFactory implements q_2<TextHolder, InputStream> {

        @Override
        public final p_2<TextHolder, InputStream> b(t_2 multiFactory) {
            return new AppIconModelLoader();
        }
    }
}
