/*
 * Wraps ImageLoader for view binding and coroutine use. loadImage binds with the base request
 * options. loadDrawable preloads with a listener and suspends until the listener resumes it with
 * the drawable, or with null on failure.
 */
package app.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.engine.GlideException
import com.community.application.CommunityApplicationLike
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger2
import kotlin.coroutines.resume

object ImageLoadUtils {
    private val logger = Logger2("GlideUtilsExtLog")

    /**
     * Always loads with the application context, not the view's own context.
     */
    fun loadImage(image: ImageView, url: Any) {
        ImageLoader.loadWithOptions(
            CommunityApplicationLike.getContext(),
            url,
            image,
            ImageLoader.baseRequestOptions()
        )
    }

    /**
     * The caller resumes with the loaded drawable, or with null when loading fails.
     */
    suspend fun loadDrawable(context: Context, url: String?): Drawable? = suspendCancellableCoroutine { continuation ->
        ImageLoader.preloadWithListener(context, url, ImageLoader.baseRequestOptions(),
            object : ImageLoader.LoadListener {
                override fun onResourceReady(resource: Drawable) {
                    continuation.resume(resource)
                }
                override fun onLoadFailed(e: GlideException?) {
                    logger.d("onLoadFailed: " + e?.message)
                    // A cancelled coroutine is not resumed on failure, so the null result is
                    // dropped.
                    if (continuation.isActive) {
                        continuation.resume(null)
                    }
                }
            })
    }
}
