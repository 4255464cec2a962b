/*
 * Fills slot 1, the coin image, of the bitmap array that LorroVoPushAdapter.buildCoinNotification
 * also hands to the main-image target. It calls updateNotification only when slot 0 already holds
 * the main image. Success and failure end on the same path, so a failed coin load falls back to
 * the launcher icon rather than leaving the notification unposted.
 */
package app.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import app.imageload.ImageTarget
import app.imageload2.ViewTransition
import com.zendedex.community.R

class FallbackCoinImageTarget(
    private val notificationManager: NotificationManager,
    private val pendingIntent: PendingIntent,
    private val context: Context,
    private val remoteViews: RemoteViews,
    private val adapter: LorroVoPushAdapter,
    private val bitmaps: Array<Bitmap?>,
) : ImageTarget() {
    override fun onResourceReady(resource: Any, transition: ViewTransition<*>?) {
        // The cast requires a Bitmap; buildCoinNotification requests this load with asBitmap.
        bitmaps[1] = resource as Bitmap
        val image = bitmaps[0]
        if (image != null) {
            adapter.updateNotification(notificationManager, pendingIntent, context, image, resource, remoteViews)
        }
    }

    /**
     * Clearing the load leaves both slots of the array as they are.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // 硬币图片加载失败时，使用默认图标
        bitmaps[1] = BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher)
        val image = bitmaps[0]
        if (image != null) {
            adapter.updateNotification(notificationManager, pendingIntent, context, image, bitmaps[1], remoteViews)
        }
    }
}
