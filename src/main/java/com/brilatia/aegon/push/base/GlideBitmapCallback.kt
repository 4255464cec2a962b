/*
 * Adapts an ImageLoader listener to a suspended coroutine that waits for a Bitmap. A loaded
 * drawable is converted and returned. A failed load returns the app launcher icon, so the caller
 * gets a bitmap in place of an exception.
 */
package com.brilatia.aegon.push.base

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import com.zendedex.community.R
import com.bumptech.glide.load.engine.GlideException
import app.globals.AppContextHolder
import androidx.core.graphics.drawable.toBitmap
import app.image.ImageLoader
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class GlideBitmapCallback(val continuation: CancellableContinuation<Bitmap>) : ImageLoader.LoadListener {
    override fun onResourceReady(drawable: Drawable) {
        // A continuation that was already cancelled is not resumed, and the image is dropped.
        if (continuation.isActive) {
            val bitmap = drawable.toBitmap()
            continuation.resume(bitmap)
        }
    }

    override fun onLoadFailed(exception: GlideException) {
        val bitmap = BitmapFactory.decodeResource(
            AppContextHolder.context.resources,
            R.mipmap.ic_launcher
        )
        if (continuation.isActive) {
            continuation.resume(bitmap)
        }
    }

}
