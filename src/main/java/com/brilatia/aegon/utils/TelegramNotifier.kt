/*
 * Posts one notification that opens a channel link when tapped. It builds an immutable
 * PendingIntent, fetches a large icon from the network with a launcher-icon fallback, makes sure
 * the notification channel exists, posts under a fixed ID and then reports an analytics event.
 */
package com.brilatia.aegon.utils

import android.app.NotificationManager
import android.app.PendingIntent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import com.synetix.components.clientupdatev2.UpdateCardFactory
import com.brilatia.aegon.app.newcard.impl.TelegramUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import app.globals.AppBootstrap
import app.globals.AppContextHolder
import app.image.ImageLoader

class TelegramNotifier : Runnable {
    override fun run() {
        val logger = TelegramNotificationLog.logger

        val initState = AppBootstrap.initState

        val context = CommunityApplicationLike.getContext()

        val intent = TelegramUtils.buildIntent("https://t.me/example_channel")
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        var bitmap: Bitmap?
        try {
            // Any exception from the network load falls back to the bundled launcher icon, so the
            // notification is still posted.
            bitmap = ImageLoader.loadBitmap(context, "https://image.example/v2/image1/b3JnLnRlbGVncmFtLm1lc3Nlbmdlcl9pY29uXzE1NTk3NjgyMzhfMDA3/icon.png?w=100&fakeurl=1")
        } catch (e: Exception) {
            UpdateCardFactory.logInfo("load network image error. detail reason: ", e.message, logger)
            bitmap = BitmapFactory.decodeResource(AppContextHolder.context?.resources, R.mipmap.ic_launcher)
        }

        // Because the ID is fixed, posting again replaces the earlier notification instead of
        // adding a second one.
        val notificationId = 2222229
        val channelId = "0x1009"
        val channelName = "telegram_enter"

        val builder = NotificationCompat.Builder(context, channelId)
        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setLargeIcon(bitmap)
        builder.setContentTitle("Example Channel")
        builder.setContentText("Join the official Telegram channel to find more exclusive resources!")
        // Priority 0 is the default level, and auto-cancel removes the notification once it is
        // tapped.
        builder.setPriority(0)
        builder.setAutoCancel(true)
        builder.setContentIntent(pendingIntent)
        val systemService: Any? = context.getSystemService("notification")
        // Without a NotificationManager, nothing is posted and no event is reported.
        if (systemService !is NotificationManager) {
            logger.info("notification error")
            return
        }
        val notifyManager = systemService

        // The channel is created before notify because a notification posted to a channel that
        // does not exist is not shown on platforms that require channels.
        NotificationUtils.createNotificationChannel(channelId, channelName, notifyManager)

        notifyManager.notify(notificationId, builder.build())
        DatongTracker.reportEvent(
            "telegram_enter_notification",
            LinkedHashMap<String, Any?>()
        )
    }
}
