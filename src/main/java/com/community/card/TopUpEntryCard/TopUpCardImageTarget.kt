package com.community.card.TopUpEntryCard

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import imagetarget.ImageTarget
import app.imageload2.ViewTransition

/**
 * Sets the loaded bitmap as the title view's background instead of an image's content.
 */
class TopUpCardImageTarget(private val holder: TopUpCardViewHolder) : ImageTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: ViewTransition<in Bitmap>?) {
        val backgroundDrawable = BitmapDrawable(resource)
        holder.getTitleView().background = backgroundDrawable
    }
}
