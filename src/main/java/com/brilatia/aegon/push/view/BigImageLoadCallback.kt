/*
 * Connects an ImageLoader listener to a coroutine suspended waiting for a nullable Bitmap. On
 * success it resumes with the drawable converted to a Bitmap. On failure it logs through the
 * owning view's logger and resumes with null, so the caller can leave the image out.
 */
package com.brilatia.aegon.push.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.load.engine.GlideException
import app.image.ImageLoader
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class BigImageLoadCallback(
    val view: BigImagePushRemoteView,
    val continuation: CancellableContinuation<Bitmap?>
) : ImageLoader.LoadListener {
    override fun onResourceReady(resource: Drawable) {
        val bitmap = resource.toBitmap()
        // If the waiting coroutine was cancelled or already resumed, the result is discarded.
        if (continuation.isActive) {
            continuation.resume(bitmap)
        }
    }

    override fun onLoadFailed(e: GlideException) {
        view.logger.d("Load image failed: $e")
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
