/*
 * Forwards each image load result to the adapter's adjustHeight: the loaded drawable on success,
 * or null when loading fails.
 */
package com.brilatia.aegon.app.newcard.impl.widget

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import app.image.ImageLoader

class DrawableLoadCallback(val adapter: HorizontalRecommendRecyclerView.ImageAdapter) :
    ImageLoader.LoadListener {

    override fun onResourceReady(drawable: Drawable) {
        adapter.adjustHeight(drawable)
    }

    override fun onLoadFailed(e: GlideException?) {
        adapter.adjustHeight(null)
    }
}
