package app.imageload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.imageload2.ViewTransition;

/**
 * A Glide target of any resource type, not bound to a view. Subclasses take the loaded resource
 * in the two-argument onResourceReady that names the app's transition type; Glide's own callback
 * hands the resource over with no transition.
 */
public abstract class ImageTarget extends CustomTarget<Object> {

    public ImageTarget() {
        super();
    }

    public ImageTarget(int width, int height) {
        super(width, height);
    }

    public abstract void onResourceReady(Object resource, ViewTransition transition);

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition<? super Object> transition) {
        onResourceReady(resource, (ViewTransition) null);
    }
}
