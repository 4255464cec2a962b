/*
 * Loader listener for a card's background: a loaded drawable is set as the image of card.bgRoot,
 * and a failed load paints bgRoot black instead of showing an image.
 */
package com.brilatia.aegon.app.newcard.impl

import android.graphics.drawable.Drawable
import app.image.ImageLoader
import com.zendedex.community.R
import com.bumptech.glide.load.engine.GlideException
import compat.ColorResolver

class BgImageLoadCallback(val card: ExplorationEnterCategorySelectCard) : ImageLoader.LoadListener {

    override fun onResourceReady(resource: Drawable) {
        card.bgRoot.setImageDrawable(resource)
    }

    override fun onLoadFailed(e: GlideException) {
        card.bgRoot.setBackgroundColor(
            ColorResolver.getColor(card.context, R.color.black)
        )
    }
}
