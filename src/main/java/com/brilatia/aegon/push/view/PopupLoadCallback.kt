/*
 * Hands an image load result back to a popup's waiting continuation through resumeWithBitmap. On
 * success it converts the drawable to a Bitmap. On failure it logs and substitutes the
 * placeholder.
 */
package com.brilatia.aegon.push.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.load.engine.GlideException
import app.image.ImageLoader
import kotlinx.coroutines.CancellableContinuation

class PopupLoadCallback(
    val view: BasePopupView,
    val continuation: CancellableContinuation<Bitmap>,
    val placeholder: Bitmap?,
) : ImageLoader.LoadListener {
    override fun onResourceReady(resource: Drawable) {
        val resultBitmap = resource.toBitmap()
        view.resumeWithBitmap(continuation, resultBitmap)
    }

    override fun onLoadFailed(e: GlideException) {
        view.logger.d("Load image failed: $e")
        // The placeholder must be non-null whenever a load fails, or the !! throws a
        // NullPointerException instead of resuming.
        view.resumeWithBitmap(continuation, placeholder!!)
    }
}
