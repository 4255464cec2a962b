/*
 * Shows the loaded drawable in the host card's bgRoot; if the Glide load fails, bgRoot is painted
 * the black color resource instead.
 */
package com.brilatia.aegon.app.newcard.impl

import android.graphics.drawable.Drawable
import compat.ColorResolver
import com.zendedex.community.R
import com.bumptech.glide.load.engine.GlideException
import app.image.ImageLoader

internal class BackgroundImageCallback(val host: ExplorationTranslateCategoryCard) :
    ImageLoader.LoadListener {
    override fun onResourceReady(resource: Drawable) {
        host.bgRoot.setImageDrawable(resource)
    }

    /**
     * The color comes from the host's context, so it resolves against that context's resources.
     */
    override fun onLoadFailed(e: GlideException) {
        host.bgRoot.setBackgroundColor(ColorResolver.getColor(host.context, R.color.black))
    }
}
