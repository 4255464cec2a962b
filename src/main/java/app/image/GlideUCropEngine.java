/*
 * Supplies uCrop with Glide-backed image loading. One overload fills an ImageView at a fixed 180
 * by 180 size. The other decodes a Bitmap within the given bounds and returns it through the
 * callback via BitmapCallbackTarget.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.yalantis.ucrop.UCropImageEngine;

public final class GlideUCropEngine implements com.yalantis.ucrop.UCropImageEngine {
    @Override
    public final void loadImage(Context context, String url, ImageView imageView) {
        boolean isValidContext;
        // Activity must be tested before ContextWrapper, since every Activity is also a
        // ContextWrapper. Only one level of wrapping is unwrapped, and a context whose base is not
        // an Activity counts as valid.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            isValidContext = activity != null && !activity.isFinishing() && !activity.isDestroyed();
        } else if (context instanceof ContextWrapper) {
            if (((ContextWrapper) context).getBaseContext() instanceof Activity) {
                Activity activity = (Activity) ((ContextWrapper) context).getBaseContext();
                isValidContext = activity != null && !activity.isFinishing() && !activity.isDestroyed();
            } else
                isValidContext = true;
        } else
            isValidContext = true;
        // Skips the load for a finishing or destroyed Activity; the bitmap overload below makes no
        // such check.
        if (!isValidContext) return;
        ((RequestBuilder) Glide.with(context).load(url).override(180, 180)).into(imageView);
    }

    @Override
    public final void loadImage(Context context, Uri url, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> call) {
        ((RequestBuilder) Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight)).into(new BitmapCallbackTarget(call));
    }
}
