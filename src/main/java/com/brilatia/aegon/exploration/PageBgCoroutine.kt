/*
 * Loads a drawable from a URL through ImageLoader when invoked, and returns null instead of
 * throwing if loading fails.
 */
package com.brilatia.aegon.exploration

import android.content.Context
import android.graphics.drawable.Drawable
import app.image.ImageLoader

class PageBgCoroutine(
    private val context: Context,
    private val url: String
) {
    operator fun invoke(): Drawable? {
        val result = kotlin.runCatching {
            ImageLoader.loadDrawable(context, url)
        }
        return result.getOrNull()
    }
}
