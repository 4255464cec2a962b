/*
 * Loads a drawable from a URL on the IO dispatcher, logging the URL and any failure message, and
 * returns null instead of throwing when loading fails.
 */
package com.brilatia.aegon.app.newcard.impl

import android.content.Context
import app.image.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getUrlDrawableUseGlide(context: Context, url: String) = withContext(Dispatchers.IO) {
    runCatching {
        ExplorationTranslateCategoryCard.log.debug("load url:$url")
        ImageLoader.loadDrawable(
            context, url
        )
    }.also { r ->
        r.exceptionOrNull()?.let {
            ExplorationTranslateCategoryCard.log.debug("load fail:${it.message}")
        }
    }.getOrNull()
}
