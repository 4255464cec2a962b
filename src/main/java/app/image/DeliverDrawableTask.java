/*
 * Carries a loaded drawable to the main thread. ListenerTarget posts this task only when its
 * listener is non-null, so run may dereference that listener.
 */
package app.image;

import android.graphics.drawable.Drawable;

public final class DeliverDrawableTask implements Runnable {
    public final ImageLoader.ListenerTarget target;
    public final Drawable drawable;

    public DeliverDrawableTask(ImageLoader.ListenerTarget target, Drawable drawable) {
        this.target = target;
        this.drawable = drawable;
    }

    @Override
    public final void run() { target.listener.onResourceReady(drawable); }
}
