/*
 * Lets Glide load app icons from TextHolder models. The factory registered in AegonAppGlideModule
 * creates this loader, and the loader pairs each model with an AppIconDataFetcher that produces
 * the icon's InputStream.
 */
package com.brilatia.aegon.helper.glide;

import com.bumptech.glide.load.Options;

import com.brilatia.aegon.app.model.TextHolder;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import app.image.AppIconDataFetcher;

import java.io.InputStream;

import com.bumptech.glide.signature.ObjectKey;

public final class AppIconModelLoader implements ModelLoader<TextHolder, InputStream> {

    @Override
    public final ModelLoader.LoadData<InputStream> buildLoadData(TextHolder textHolder, int width, int height, Options options) {
        // The cache key is the holder's text, so two holders with equal text share one cached
        // icon.
        return new ModelLoader.LoadData<>(new ObjectKey(textHolder.text), new AppIconDataFetcher(textHolder));
    }

    @Override
    public final boolean handles(TextHolder textHolder) {
        // Accepts every TextHolder, whatever its text.
        return true;
    }

    public static final class AppIconModelLoaderFactory implements ModelLoaderFactory<TextHolder, InputStream> {

        @Override
        public final ModelLoader<TextHolder, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new AppIconModelLoader();
        }

        @Override
        public final void teardown() {
        }
    }
}
