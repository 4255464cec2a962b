/*
 * Receives a loaded image as a Bitmap and sets it as the background of the holder's title view. A
 * resource of any other type throws on the cast.
 */
package com.community.card.TopUpEntryCard

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.imageload.ImageTarget
import app.imageload2.ViewTransition

class TopUpCardImageTarget(private val holder: TopUpCardViewHolder) : ImageTarget() {

    override fun onResourceReady(resource: Any, transition: ViewTransition<*>?) {
        val backgroundDrawable = BitmapDrawable(resource as Bitmap)
        holder.getTitleView().background = backgroundDrawable
    }

    /**
     * Nothing is reset, so the last background stays in place.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
