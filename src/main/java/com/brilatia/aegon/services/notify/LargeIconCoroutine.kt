/*
 * Fetches a task's icon bitmap from its URL; any Throwable, including the one from !! on a null
 * display info, falls back to decoding the launcher icon.
 */
package com.brilatia.aegon.services.notify

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.image.ImageLoader
import com.brilatia.aegon.download.DownloadTask
import com.zendedex.community.R

fun largeIconCoroutine(manager: DownloadNotificationManager, task: DownloadTask): Bitmap? {
    return try {
        ImageLoader.loadBitmap(manager.context, task.simpleDisplayInfo!!.iconUrl)
    } catch (t: Throwable) {
        BitmapFactory.decodeResource(manager.context.resources, R.mipmap.ic_launcher)
    }
}
