/*
 * Glide listener for PictureDrawable loads. When the picture is ready it switches the target
 * ImageView to a software layer, and when the load fails it switches back to no layer. Both
 * callbacks return false, so Glide still finishes each result itself by setting the drawable or
 * the error drawable on the target.
 */
package app.svg;

import android.graphics.drawable.PictureDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

public final class SvgLayerTypeListener implements RequestListener<PictureDrawable> {

    @Override
    public boolean onLoadFailed(GlideException e, Object model,
        Target<PictureDrawable> target, boolean isFirstResource) {
        // Assumes the target is an ImageViewTarget; any other target throws
        // ClassCastException.
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(android.view.View.LAYER_TYPE_NONE, null);
        return false;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target,
        DataSource dataSource, boolean isFirstResource) {
        // Same ImageViewTarget cast as the failure callback, with the same requirement on the
        // target type.
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
        return false;
    }
}
