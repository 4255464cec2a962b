/*
 * Builds one PictureSelector gallery request from the host and a SelectionConfig, then starts it
 * for a result. launch reads each config field once while building the model, so the config must
 * be filled before launch; later changes to it do not reach the picker.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ImageEngine;

import picker.PickerHost;
import selection.SelectionConfig;

/**
 * One opening of the media picker (PictureSelector): the host fills {@link #config}, then
 * {@link #launch()} opens the gallery; the chosen items come back to the host's onActivityResult
 * under PictureConfig.CHOOSE_REQUEST.
 */
public final class SelectionRequest {
    public final PickerHost host;
    /**
     * Created here with its defaults and filled in place by the host; it is the only source of the
     * picker's options.
     */
    public final SelectionConfig config = new SelectionConfig();

    public SelectionRequest(PickerHost host) {
        this.host = host;
    }

    public void launch() {
        // A non-null fragment is used in preference to the activity; the activity is used only
        // when the fragment is null.
        PictureSelector selector = host.fragment != null
                ? PictureSelector.create(host.fragment) : PictureSelector.create(host.activity);
        // Only images are offered; any selectionMode other than 1, such as 0 or 3, is passed as 2.
        PictureSelectionModel model = selector.openGallery(SelectMimeType.ofImage())
                .setSelectionMode(config.selectionMode == 1 ? 1 : 2)
                .setMaxSelectNum(config.maxSelectNum)
                .setImageSpanCount(config.imageSpanCount)
                .isPreviewImage(config.previewImage)
                .isPreviewVideo(config.previewVideo)
                .isDisplayCamera(config.showCamera)
                .isOriginalControl(config.originalImageEnabled)
                .setSelectedData(config.selectedMedia);
        // A compress engine is set only when compression is on and the configured engine is a
        // CompressFileEngine; if either check fails, no compress engine is set on the model.
        if (config.compressImage && config.compressEngine instanceof CompressFileEngine) {
            model.setCompressEngine((CompressFileEngine) config.compressEngine);
        }
        if (config.imageFormat != null) {
            model.setCameraImageFormat(config.imageFormat);
        }
        // The app's own image engine is adapted to the picker's ImageEngine, with each picker call
        // forwarded to it; when it is null, no image engine is set on the model.
        final ui.media.ImageEngine engine = config.imageEngine;
        if (engine != null) {
            model.setImageEngine(new ImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    engine.loadImage(context, url, imageView);
                }

                @Override
                public void loadImage(Context context, ImageView imageView, String url, int width, int height) {
                    engine.loadImage(context, imageView, url, width, height);
                }

                @Override
                public void loadAlbumCover(Context context, String url, ImageView imageView) {
                    engine.c(context, url, imageView);
                }

                @Override
                public void loadGridImage(Context context, String url, ImageView imageView) {
                    engine.d(context, url, imageView);
                }

                @Override
                public void pauseRequests(Context context) {
                    engine.a(context);
                }

                @Override
                public void resumeRequests(Context context) {
                    engine.b(context);
                }
            });
        }
        model.forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
