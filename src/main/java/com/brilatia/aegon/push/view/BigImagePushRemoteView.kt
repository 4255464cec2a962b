/*
 * Builds the RemoteViews for a big-image notification. Text and the current time are set
 * immediately, and an empty title or body view is hidden. If the push has a banner, setData
 * suspends until ImageLoader reports back through BigImageLoadCallback, which also writes to the
 * internal logger. A failed load resumes with null, and the banner slot is not set.
 */
package com.brilatia.aegon.push.view

import android.app.Application
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import com.brilatia.aegon.push.PushData
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import app.image.ImageLoader
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger
import logging.Logger2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BigImagePushRemoteView(
    private val context: Application
) : RemoteViews(context.packageName, R.layout.notification_custom_view) {

    internal val logger: Logger = Logger2("BigImagePushRemoteView")

    suspend fun setData(data: PushData) {

        setTextViewText(R.id.notification_title, data.title)
        setTextViewText(R.id.notification_des, data.body)
        // The text is set before the check, so a null or empty body is written and then its view
        // is made GONE. The title is handled the same way.
        if (data.body.isNullOrEmpty()) {
            setViewVisibility(R.id.notification_des, View.GONE)
        }
        if (data.title.isNullOrEmpty()) {
            setViewVisibility(R.id.notification_title, View.GONE)
        }
        setTextViewText(R.id.notification_small_icon_time, SimpleDateFormat("HH:mm", Locale.US).format(Date(System.currentTimeMillis())))

        // The corner radius is converted from 4dp to pixels for the RoundedCorners transform used
        // on the banner.
        val bitmapRadius = AttrUtils.contextDpToPx(context, 4f)

        val banner = data.banner
        if (banner.isNullOrEmpty()) {
            return
        }

        // The coroutine stays suspended until BigImageLoadCallback resumes it, either with the
        // rounded bitmap or with null on failure.
        val bitmap = suspendCancellableCoroutine<Bitmap?> { continuation ->
            val imageOptions = RequestOptions.bitmapTransform(RoundedCorners(bitmapRadius))
            ImageLoader.preloadWithListener(context, banner, imageOptions, BigImageLoadCallback(this, continuation))
        }
        if (bitmap != null) {
            setImageViewBitmap(R.id.notification_banner, bitmap)
        }
    }
}
