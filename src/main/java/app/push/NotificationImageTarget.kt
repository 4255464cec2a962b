/*
 * Glide target that turns the result of a bitmap load into a notification. A loaded bitmap goes to
 * ImageNotificationTask, and a failed load goes to NotificationTask. Both tasks get the same
 * remote views, params, intent and manager, and both are posted to MainHandler's handler. Clearing
 * the load does nothing.
 */
package app.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import app.handler.MainHandler

class NotificationImageTarget(
    private val remoteViews: RemoteViews,
    private val context: Context,
    private val params: PointsTipsPushHandler,
    private val pendingIntent: PendingIntent,
    private val notificationManager: NotificationManager
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The bitmap is passed on as is, and the task puts it into the remote views when it runs.
        MainHandler.getHandler()
            .post(ImageNotificationTask(remoteViews, resource, context, params, pendingIntent, notificationManager))
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    // Image failed to load: post the notification without the image, still with the click intent
    override fun onLoadFailed(errorDrawable: Drawable?) {
        MainHandler.getHandler().post(NotificationTask(context, params, remoteViews, pendingIntent, notificationManager))
    }
}
