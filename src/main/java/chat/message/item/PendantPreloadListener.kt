/*
 * Listener for preloading the welcome card background; it only logs, through WelcomeItem's logger,
 * whether the image loaded or failed, and keeps nothing.
 */
package chat.message.item

import android.graphics.drawable.Drawable
import app.image.ImageLoader
import com.bumptech.glide.load.engine.GlideException

class PendantPreloadListener : ImageLoader.LoadListener {
    override fun onResourceReady(resource: Drawable?) {
        WelcomeItem.logger.info("Pre load welcome image success, url ")
    }

    override fun onLoadFailed(e: GlideException?) {
        WelcomeItem.logger.info("Pre load welcome image fail.")
    }
}
