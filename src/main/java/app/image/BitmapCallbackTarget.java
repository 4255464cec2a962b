/*
 * Adapts a Glide bitmap load to uCrop's callback. The listener gets the decoded Bitmap when the
 * load is ready and null when the load is cleared, so it must accept null.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.yalantis.ucrop.UCropImageEngine;

public final class BitmapCallbackTarget extends com.bumptech.glide.request.target.CustomTarget<Bitmap> {
    public final UCropImageEngine.OnCallbackListener listener;

    public BitmapCallbackTarget(UCropImageEngine.OnCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        Bitmap bmp = (Bitmap) resource;
        if (listener != null) listener.onCall(bmp);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        // Clearing reports null, so a single listener method covers both outcomes.
        if (listener != null) listener.onCall(null);
    }
}
