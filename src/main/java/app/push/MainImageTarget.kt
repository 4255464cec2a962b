/*
 * Fills slot 0, the main notification image, of a two-slot bitmap array; CoinImageTarget fills
 * slot 1 in the same way. Whichever load finishes last sees the other slot set and asks
 * PointsTaskPushAdapter to post the notification. Success and failure both end there, with a
 * bundled drawable standing in after a failed load.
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
 * 通知消息图标
 */
class MainImageTarget(
    private val notificationManager: NotificationManager,
    private val pendingIntent: PendingIntent,
    private val context: Context,
    private val remoteViews: RemoteViews,
    private val owner: PointsTaskPushAdapter,
    private val bitmaps: Array<Bitmap?>,
) : ImageTarget() {
    override fun onResourceReady(resource: Any, transition: ViewTransition<*>?) {
        // The cast requires a Bitmap resource; a different type throws ClassCastException.
        bitmaps[0] = resource as Bitmap
        val coinImage = bitmaps[1]
        if (coinImage != null) {
            owner.postImageNotification(notificationManager, pendingIntent, context, resource, coinImage, remoteViews)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // 主图片加载失败时，使用默认图标
        bitmaps[0] = android.graphics.BitmapFactory.decodeResource(context.resources, com.zendedex.community.R.drawable.icon_sign_in_success)
        val coinImage = bitmaps[1]
        if (coinImage != null) {
            // Reaching this point means slot 1 already holds the coin image, so the fallback alone
            // completes the pair.
            owner.postImageNotification(notificationManager, pendingIntent, context, bitmaps[0], coinImage, remoteViews)
        }
    }
}
