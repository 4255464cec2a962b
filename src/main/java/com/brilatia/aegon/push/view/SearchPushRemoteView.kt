/*
 * Builds RemoteViews for a search-style push. It sets the title, body and button text, then loads
 * two images in turn: the launcher icon with 4dp corners and the push's large icon with 8dp
 * corners. loadBitmap returns a non-null Bitmap. A null source resolves at once to the decoded
 * launcher icon. Otherwise ImageLoader fetches the source, and SearchLoadCallback resumes with the
 * launcher icon passed as its placeholder.
 */
package com.brilatia.aegon.push.view

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.RemoteViews
import app.globals.AppContextHolder
import com.brilatia.aegon.push.PushData
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import app.image.ImageLoader
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger
import logging.Logger2
import kotlin.coroutines.resume

class SearchPushRemoteView(
    private val context: Application
) : RemoteViews(context.packageName, R.layout.noification_push_search) {

    internal val logger: Logger = Logger2("SearchPushRemoteView")

    suspend fun setData(data: PushData) {
        setTextViewText(R.id.title, data.title)
        setTextViewText(R.id.body, data.body)
        setTextViewText(R.id.action_jump, data.button)

        val bitmapRadius = AttrUtils.contextDpToPx(context, 4f)
        val smailIconBitmap = loadBitmap(bitmapRadius, R.mipmap.ic_launcher)
        setImageViewBitmap(R.id.smail_icon, smailIconBitmap)

        val largeIconBitmapRadius = AttrUtils.contextDpToPx(context, 8f)
        val largeIconBitmap = loadBitmap(largeIconBitmapRadius, data.largeIcon)
        setImageViewBitmap(R.id.large_icon, largeIconBitmap)
    }

    /**
     * src is handed to ImageLoader unchanged, so here it is either a resource id or the push's
     * largeIcon value. The launcher icon is decoded on every call, even when the load succeeds and
     * the default is never used.
     */
    suspend fun loadBitmap(radius: Int, src: Any?): Bitmap {
        return suspendCancellableCoroutine { continuation ->
            val defaultBitmap = BitmapFactory.decodeResource(AppContextHolder.context.resources, R.mipmap.ic_launcher)
            // A push with no large icon takes this branch and gets the launcher icon without
            // starting a load. The !! fails if decodeResource returned null.
            if (src == null) {
                val bitmap = defaultBitmap!!
                if (continuation.isActive) {
                    continuation.resume(bitmap)
                }
                return@suspendCancellableCoroutine
            }
            val imageOptions = RequestOptions.bitmapTransform(RoundedCorners(radius))
            ImageLoader.preloadWithListener(
                context, src, imageOptions, SearchLoadCallback(
                    view = this,
                    continuation = continuation,
                    placeholder = defaultBitmap
                )
            )
        }
    }
}
