package app.svg;

import android.graphics.drawable.PictureDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;

import listener.ImageLoadListener;

import target.ImageTarget;
import target.ImageTargetBase;

public final class SvgLayerTypeListener implements ImageLoadListener<PictureDrawable> {

    @Override
    public void onLoadFailed(GlideException e, Object model,
        ImageTarget target) {
        // Assumes the target is an ImageTargetBase holding an ImageView; any other target throws
        // ClassCastException.
        ImageView view = (ImageView) ((ImageTargetBase) target).view;
        // Failure resets the layer type to none, undoing a software layer that an earlier success
        // may have set.
        view.setLayerType(android.view.View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void onResourceReady(PictureDrawable resource, ImageTarget target) {
        ImageView view = (ImageView) ((ImageTargetBase) target).view;
        // The picture is drawn through a software layer once the drawable is ready.
        view.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
    }
}
