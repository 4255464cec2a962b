/*
 * Fills slot 1, the coin image, of a two-slot bitmap array whose slot 0 holds the main image.
 * MainImageTarget fills slot 0 in the same way. When both targets get one array, whichever load
 * finishes second finds the other slot already set and asks PointsTaskPushAdapter to post the
 * notification with both bitmaps.
 */
package app.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import app.imageload.ImageTarget
import app.imageload2.ViewTransition

/**
 * 硬币图片加载目标
 */
class CoinImageTarget(
    private val notificationManager: NotificationManager,
    private val pendingIntent: PendingIntent,
    private val context: Context,
    private val remoteViews: RemoteViews,
    private val owner: PointsTaskPushAdapter,
    private val bitmaps: Array<Bitmap?>,
) : ImageTarget() {
    override fun onResourceReady(resource: Any, transition: ViewTransition<*>?) {
        // The cast requires the load to deliver a Bitmap; any other resource type throws
        // ClassCastException.
        bitmaps[1] = resource as Bitmap
        val image = bitmaps[0]
        if (image != null) {
            owner.postImageNotification(notificationManager, pendingIntent, context, image, resource, remoteViews)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // 硬币图片加载失败时，使用默认图标
        bitmaps[1] = android.graphics.BitmapFactory.decodeResource(context.resources, com.zendedex.community.R.drawable.icon_sign_in_success)
        val image = bitmaps[0]
        if (image != null) {
            owner.postImageNotification(notificationManager, pendingIntent, context, image, bitmaps[1], remoteViews)
        }
    }
}
