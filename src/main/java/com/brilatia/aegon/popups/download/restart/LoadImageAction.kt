/*
 * Loads a drawable from the given URL and falls back to the launcher icon when loading throws or
 * returns null.
 */
package com.brilatia.aegon.popups.download.restart

import android.content.Context
import android.graphics.drawable.Drawable
import app.image.ImageLoader
import com.zendedex.community.R
import compat.ColorResolver.DrawableResolver

// 加载失败时使用应用图标
internal fun loadImageAction(context: Context, url: String): Drawable? {
    val drawable = try {
        ImageLoader.loadDrawable(context, url)
    } catch (e: Throwable) {
        // Any Throwable, including errors, is swallowed, so a failed load never reaches the
        // caller.
        null
    }
    return drawable ?: DrawableResolver.getDrawable(context, R.mipmap.ic_launcher)
}
