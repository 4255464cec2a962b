package com.brilatia.aegon.push.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import app.image.ImageLoader
import com.bumptech.glide.load.engine.GlideException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Image listener for the search push's remote view. On failure it resumes with the placeholder.
 */
class SearchLoadCallback(
    val view: SearchPushRemoteView,
    val continuation: CancellableContinuation<Bitmap>,
    val placeholder: Bitmap?,
) : ImageLoader.LoadListener {
    override fun onResourceReady(resource: Drawable) {
        resume(resource.toBitmap())
    }

    override fun onLoadFailed(e: GlideException) {
        // Throws if no placeholder was supplied.
        resume(placeholder!!)
    }

    private fun resume(bitmap: Bitmap) {
        if (continuation.isActive) {
            continuation.resume(bitmap)
        }
    }
}
