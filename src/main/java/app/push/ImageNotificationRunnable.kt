/*
 * A Runnable that puts a bitmap into a custom notification layout and posts it through the given
 * NotificationManager on channel BUFF_PUSH.
 */
package app.push

import androidx.core.app.NotificationCompat
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import com.zendedex.community.R

internal class ImageNotificationRunnable(
    private val remoteViews: RemoteViews,
    private val bitmap: Bitmap,
    private val context: Context?,
    private val pendingIntent: PendingIntent,
    private val notificationManager: NotificationManager,
) : Runnable {

    override fun run() {
        remoteViews.setViewVisibility(R.id.notification_image, View.GONE)
        remoteViews.setImageViewBitmap(R.id.coin, bitmap)
        // A null context fails here with a NullPointerException.
        val notificationBuilder = NotificationCompat.Builder(this.context!!, "BUFF_PUSH")
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher)
        notificationBuilder.setCustomContentView(this.remoteViews)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setContentIntent(this.pendingIntent)
        notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        // The id is fixed, so each run replaces the notification posted by the previous run
        // instead of stacking.
        notificationManager.notify(101012, notificationBuilder.build())
    }
}
