package app.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews

import com.zendedex.community.R

/**
 * Sets the loaded bitmap into the remote views and posts the notification with its click intent,
 * using the handler's channel and id.
 */
class ImageNotificationTask(
    private val remoteViews: RemoteViews,
    private val bitmap: Bitmap,
    private val context: Context,
    private val params: PointsTipsPushHandler,
    private val pendingIntent: PendingIntent,
    private val notificationManager: NotificationManager
) : Runnable {
    override fun run() {
        remoteViews.setImageViewBitmap(R.id.notification_image, bitmap)
        val notificationBuilder = g0.r_2(context, params.channelId)
        notificationBuilder.B.icon = R.drawable.ic_notification
        notificationBuilder.w = remoteViews
        notificationBuilder.i(g0.t_2())
        notificationBuilder.f(16, true)
        notificationBuilder.g = pendingIntent
        // Uses the same id as NotificationTask, so a later post replaces the earlier notification.
        notificationManager.notify(params.notificationId, notificationBuilder.b())
    }
}
