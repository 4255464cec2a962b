/*
 * Builds a notification from the given remote views with the decorated custom-view style, the
 * click intent and auto-cancel, and posts it under params.notificationId on params.channelId.
 * NotificationImageTarget posts this task to the main handler when the image load fails.
 */
package app.push

import androidx.core.app.NotificationCompat
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.widget.RemoteViews

import com.zendedex.community.R

/**
 * Posts the remote views unchanged, with no image, and with the click intent.
 */
class NotificationTask(
    private val context: Context,
    private val params: PointsTipsPushHandler,
    private val remoteViews: RemoteViews,
    private val pendingIntent: PendingIntent,
    private val notificationManager: NotificationManager
) : Runnable {

    override fun run() {
        val notificationBuilder = NotificationCompat.Builder(context, params.channelId)
        notificationBuilder.setSmallIcon(R.drawable.ic_notification)
        notificationBuilder.setCustomContentView(remoteViews)
        notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setContentIntent(pendingIntent)
        // Posting with the id of a notification already shown replaces that notification.
        notificationManager.notify(params.notificationId, notificationBuilder.build())
    }
}
