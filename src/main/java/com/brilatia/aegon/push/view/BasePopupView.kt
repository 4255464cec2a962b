package com.brilatia.aegon.push.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader
import com.brilatia.aegon.push.PushData
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.zendedex.community.R
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger2
import kotlin.coroutines.resume

/**
 * Content of a floating push popup: inflates [layoutResId] into itself; subclasses fill it from
 * the push data in [bindData].
 */
abstract class BasePopupView(
    context: Context,
    layoutResId: Int
) : FrameLayout(context) {

    val logger = Logger2("Push|BasePopupView")

    init {
        LayoutInflater.from(context).inflate(layoutResId, this, true)
    }

    abstract suspend fun bindData(data: PushData)

    /** A view that the layout lacks is skipped. */
    fun setText(id: Int, text: CharSequence?) {
        findViewById<TextView>(id)?.text = text
    }

    fun setImageBitmap(id: Int, bitmap: Bitmap?) {
        findViewById<ImageView>(id)?.setImageBitmap(bitmap)
    }

    /**
     * Loads src (a url or a resource id) with rounded corners. A null src or a failed load gives
     * the launcher icon.
     */
    suspend fun loadBitmap(radius: Int, src: Any?): Bitmap {
        return suspendCancellableCoroutine { continuation ->
            val defaultBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
            if (src == null) {
                resumeWithBitmap(continuation, defaultBitmap)
                return@suspendCancellableCoroutine
            }
            val options = RequestOptions.bitmapTransform(RoundedCorners(radius))
            ImageLoader.preloadWithListener(context, src, options, PopupLoadCallback(this, continuation, defaultBitmap))
        }
    }

    /** Resumes only a continuation that is still waiting. */
    fun resumeWithBitmap(continuation: CancellableContinuation<Bitmap>, bitmap: Bitmap) {
        if (continuation.isActive) {
            continuation.resume(bitmap)
        }
    }
}
