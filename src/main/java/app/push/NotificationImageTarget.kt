package app.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.RemoteViews

import app.handler.MainHandler

/**
 * Image-load target for the notification. Both success and failure post their work to the main
 * handler.
 */
class NotificationImageTarget(
    private val remoteViews: RemoteViews,
    private val context: Context,
    private val params: PointsTipsPushHandler,
    private val pendingIntent: PendingIntent,
    private val notificationManager: NotificationManager
) : re.c_2<Bitmap>() {

    /**
     * A loaded bitmap is posted along with the click intent.
     */
    override fun b(resource: Bitmap, transition: se.c_2<in Bitmap>?) {
        MainHandler.getHandler()
            .post(ImageNotificationTask(remoteViews, resource, context, params, pendingIntent, notificationManager))
    }

    override fun h(placeholder: Drawable?) {
    }

    // Image failed to load: post the notification without the image
    override fun i(errorDrawable: Drawable?) {
        MainHandler.getHandler().post(NotificationTask(context, params, remoteViews, notificationManager))
    }
}
