/*
 * A Glide target that puts its loaded bitmap, or a bundled fallback on failure, into slot 0 of an
 * array shared with other code. It then asks LorroVoPushAdapter to update the notification, but
 * only once slot 1 is also non-null. The array must hold at least two elements.
 */
package app.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zendedex.community.R

// 图片加载完成后更新通知
class ImageNotificationTarget(
    private val notificationManager: NotificationManager,
    private val pendingIntent: PendingIntent,
    private val context: Context,
    private val remoteViews: RemoteViews,
    private val imageNotifier: LorroVoPushAdapter,
    private val bitmaps: Array<Bitmap?>
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val bitmap = resource as Bitmap
        // This target fills only slot 0.
        bitmaps[0] = bitmap
        // While slot 1 is still null, nothing is posted from this callback.
        if (bitmaps[1] != null) {
            imageNotifier.updateNotification(notificationManager, pendingIntent, context, bitmaps[0], bitmaps[1]!!, remoteViews)
        }
    }

    /**
     * Nothing is released when the load is cleared, so the stored bitmap stays in the array.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // A bundled drawable stands in for the failed image, so the update can still proceed once
        // slot 1 is set.
        val bitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.icon_sign_in_success)
        bitmaps[0] = bitmap
        if (bitmaps[1] != null) {
            imageNotifier.updateNotification(notificationManager, pendingIntent, context, bitmaps[0], bitmaps[1]!!, remoteViews)
        }
    }
}
