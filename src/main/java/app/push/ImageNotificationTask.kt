/*
 * Builds and posts a notification that shows the custom remote views with a downloaded bitmap in
 * the image slot, opens the given intent when tapped and is dismissed on tap.
 * NotificationImageTarget posts it to the main handler once the image has loaded.
 */
package app.push

import androidx.core.app.NotificationCompat
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews

import com.zendedex.community.R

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
        val notificationBuilder = NotificationCompat.Builder(context, params.channelId)
        notificationBuilder.setSmallIcon(R.drawable.ic_notification)
        notificationBuilder.setCustomContentView(remoteViews)
        notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setContentIntent(pendingIntent)
        // Using params.notificationId means a notification already shown with that id is replaced.
        notificationManager.notify(params.notificationId, notificationBuilder.build())
    }
}
