/*
 * Loads several image urls through Glide in parallel and returns a map from each url to its
 * drawable, with a fallback drawable for any url that failed to load.
 */
package com.brilatia.aegon.app.newcard.impl

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.zendedex.community.R
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Needed for getCompleted, which can be called here because awaitAll has already finished every
 * load.
 */
@OptIn(ExperimentalCoroutinesApi::class)
suspend fun getUrlsDrawableUseGlide(context: Context, urls: ArrayList<String>): HashMap<String, Drawable?> {
    val drawableAsync = ArrayList<Deferred<Drawable?>>()
    coroutineScope {
        urls.forEach { url ->
            drawableAsync.add(async {
                withContext(Dispatchers.IO) {
                    // submit().get() blocks, so it runs on the IO dispatcher; runCatching turns
                    // any load failure into null, so one bad url never cancels the others.
                    runCatching { Glide.with(context).load(url).submit().get() }.getOrNull()
                }
            })
        }
        drawableAsync.awaitAll()
    }

    val map = HashMap<String, Drawable?>()
    // Fallback drawable for urls that could not be loaded.
    val transColorDrawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.bg_translate_recyclerview_item)
    // Deferreds were added in url order, so index i pairs with urls[i]; a repeated url keeps the
    // result of its last occurrence.
    drawableAsync.indices.forEach { index ->
        val deferred = drawableAsync[index]
        if (deferred.getCompleted() == null) {
            map[urls[index]] = transColorDrawable
        } else {
            map[urls[index]] = deferred.getCompleted()
        }
    }
    return map
}
