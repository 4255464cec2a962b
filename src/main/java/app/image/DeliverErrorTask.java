/*
 * Carries a Glide load failure to the main thread, where run hands it to the listener.
 * ListenerTarget posts this task only when that listener is non-null.
 */
package app.image;

import com.bumptech.glide.load.engine.GlideException;

public final class DeliverErrorTask implements Runnable {
    public final ImageLoader.ListenerTarget target;
    public final GlideException error;

    public DeliverErrorTask(ImageLoader.ListenerTarget target, GlideException error) {
        this.target = target;
        this.error = error;
    }

    @Override
    public final void run() { target.listener.onLoadFailed(error); }
}
