/*
 * Runnable that puts the main and coin bitmaps into the given RemoteViews, then builds a
 * custom-view notification on the BUFF_PUSH channel with the given content intent and posts it.
 */
package app.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.zendedex.community.R

class NotificationUpdateTask(
    private val notificationManager: NotificationManager,
    private val pendingIntent: PendingIntent,
    private val context: Context?,
    private val image: Bitmap?,
    private val coinImage: Bitmap?,
    private val remoteViews: RemoteViews,
) : Runnable {
    override fun run() {
        var bitmap : Bitmap? = image
        var view = remoteViews
        // The bitmaps are added to the caller's RemoteViews object itself, so anyone else holding
        // it sees the change.
        view.setImageViewBitmap(R.id.notification_image, bitmap)
        view.setImageViewBitmap(R.id.coin, coinImage)
        // context must be non-null here, or the !! throws before anything is posted.
        val builder = NotificationCompat.Builder(context!!, "BUFF_PUSH")
        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setCustomContentView(view)
        // 16: 点击后自动取消
        builder.setAutoCancel(true)
        builder.setContentIntent(pendingIntent)
        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        val notification = builder.build()
        // A fixed id means each run replaces the notification from the previous run instead of
        // adding another.
        notificationManager.notify(101012, notification)
    }
}
