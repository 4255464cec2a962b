/*
 * Image-load listener that sets a loaded drawable as the exploration holder's card background;
 * failures are ignored, leaving the current background.
 */
package com.brilatia.aegon.pages.app_manage.adapter

import android.graphics.drawable.Drawable

import com.bumptech.glide.load.engine.GlideException

import app.image.ImageLoader

class ExplorationIconCallback(
    private val holder: ExplorationViewHolder
) : ImageLoader.LoadListener {
    override fun onResourceReady(resource: Drawable) {
        holder.cardView.background = resource
    }

    override fun onLoadFailed(e: GlideException) {}
}
