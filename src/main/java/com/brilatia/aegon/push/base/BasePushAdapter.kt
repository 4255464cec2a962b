/*
 * Shows an incoming push either as an in-app floating popup or as a standard Android notification.
 * prepare picks the path, and checkShow applies per-type frequency control against the push
 * records. Both paths build the same deep-link PendingIntent, which is the jump URL with report
 * parameters added as query items. A popup that is not handled within 30 seconds is handed to a
 * timeout task. The system path records each successful notification, and those records are what
 * the next checkShow call measures against.
 */
package com.brilatia.aegon.push.base

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import com.brilatia.aegon.push.PopupReporter
import com.brilatia.aegon.push.PushData
import com.brilatia.aegon.push.PushRecordManager
import com.brilatia.aegon.push.getPushTypeId
import com.brilatia.aegon.push.view.BasePopupView
import com.brilatia.aegon.push.view.BigImagePushRemoteView
import com.brilatia.aegon.push.view.SearchPushRemoteView
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.tencent.qqdownloader.notification.QDNotification
import com.tencent.qqdownloader.notification.QDNotificationManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import logging.Logger
import com.brilatia.aegon.helper.prefs.PreferenceTask
import app.globals.ActivityStack
import app.globals.AppContextHolder
import app.handler.MainHandler
import app.push.HotSearchPushAdapter
import java.util.Timer
import java.util.UUID
import kotlin.coroutines.resume
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import waterdrop.WaterDropConfig
import app.image.ImageLoader
import popup.PopContentFormatter

abstract class BasePushAdapter : PopUpCondition {

    companion object {
        private val LOG = Logger("Push|BasePushManager")

        /**
         * Returns at once below Android O, where notification channels do not exist. Otherwise it
         * creates the push channel, sets its description and registers it with the
         * NotificationManager. Registering an existing channel again is harmless, so callers can
         * run this before every notify.
         */
        fun createNotificationChannel2() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return
            }
            val context = CommunityApplicationLike.getApplication() ?: return
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                val channel = BuffPushChannels.createBuffPushChannel()
                GmsChannelHelper.setChannelDescription(channel)
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
            } else {
                val channel = BuffPushChannels.createBuffPushChannel()
                GmsChannelHelper.setChannelDescription(channel)
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
            }
        }

        /**
         * Suspends until a bitmap is ready. A null URL resumes at once with the app launcher icon,
         * but only while the continuation is still active. Any other URL is preloaded through
         * ImageLoader, and GlideBitmapCallback receives the continuation to resume it.
         */
        suspend fun loadLargeIcon(largeIcon: String?): Bitmap {
            return suspendCancellableCoroutine { continuation ->
                val bitmap = BitmapFactory.decodeResource(AppContextHolder.context.resources, R.mipmap.ic_launcher)
                if (largeIcon == null) {
                    if (continuation.isActive) {
                        continuation.resume(bitmap)
                    }
                } else {
                    val options = ImageLoader.baseRequestOptions()
                    ImageLoader.preloadWithListener(CommunityApplicationLike.getApplication(), largeIcon, options, GlideBitmapCallback(continuation))
                }
            }
        }
    }

    /**
     * Returns true (show) when the interval is missing, not positive or fails to convert. Example:
     * intervalHour 2 gives 7,200,000 ms. If the last push of this type was 90 minutes ago,
     * 5,400,000 < 7,200,000, so the method logs 90 minutes and returns false.
     */
    override suspend fun checkShow(pushData: PushData): Boolean {
        val interval = try {
            (pushData.intervalHour.toDouble() * 1000 * 60 * 60).toLong()
        } catch (ignore: Exception) {
            -1L
        }
        if (interval <= 0) {
            return true
        }
        val lastPushRecord = PushRecordManager.queryLastPushByType(pushData)
        if (lastPushRecord == null) {
            return true
        }
        val interval1: Long = System.currentTimeMillis() - lastPushRecord.createTime
        if (interval1 < interval) {
            LOG.info("触发本地频控 距离上次interval = ${interval1 / 1000 / 60}分钟")
            return false
        }
        return true
    }

    override fun isEnabled(pushData: PushData): Boolean {
        return true
    }

    /**
     * The floating popup is used only by HotSearchPushAdapter, only while the app is in the
     * background, and only when the popup library supports this Android version. Every other case
     * goes straight to the system notification.
     */
    override suspend fun prepare(pushData: PushData) {
        val isForeground = ActivityStack.getInstance().isForeground()
        if (this is HotSearchPushAdapter && !isForeground && QDNotificationManager.supportAndroidVersion()) {
            sendPopupNotification(pushData)
        } else {
            sendSystemNotification(pushData)
        }
    }

    /**
     * Binding runs in a coroutine on a new MainScope, so the call returns before the data is
     * bound. Views that are not BasePopupView are left untouched.
     */
    open fun bindPopupNotificationData(popUpAdapter: BasePopUpAdapter, view: View, notification: QDNotification?) {
        if (view is BasePopupView) {
            MainScope().launch {
                view.bindData(popUpAdapter.pushData)
            }
        }
    }

    /**
     * popFirstType "2" maps source_type to "3", and any other value maps it to "2". Keys from
     * reportInfo are merged after the base keys, so they override them. The subclass hook's result
     * is merged last.
     */
    fun createPendingIntent(pushData: PushData, popFirstType: String): PendingIntent {
        val dtMap = hashMapOf<String, Any?>()
            .apply {
                put("link_url", pushData.jumpUrl)
                put("pop_content", PopContentFormatter.format((pushData.title ?: "").plus((pushData.body ?: ""))))
                put("eid", "pop")
                put("report_element", "pop")
                put("pop_first_type", popFirstType)
                put("source_type", if (popFirstType == "2") "3" else "2")
            }
            .apply {
                putAll(pushData.reportInfo)
            }
            .apply {
                putAll(addReportParams(pushData, this@apply as HashMap<String, Any>, popFirstType))
            }
        var uriBuilder: Uri.Builder? = try {
            val uri = Uri.parse(pushData.jumpUrl)
            val uriBuilder = uri.buildUpon()
            dtMap.entries.forEach {
                val tmpKey = it.key
                val tmpObj = it.value
                if (TextUtils.isEmpty(uri.getQueryParameter(tmpKey)) && (tmpObj is String || tmpObj is Int || tmpObj is Double || tmpObj is Long)) {
                    uriBuilder.appendQueryParameter(tmpKey, tmpObj.toString())
                }
            }
            uriBuilder
        } catch (e: Exception) {
            LOG.info("uri append解析错误 e = $e")
            null
        }
        // These task push types get extra parameters. Unlike the report map above, they are
        // appended without checking whether the URL already has them.
        when(pushData.type) {
            "TASK_NOTIFY", "NEW_USER", "NEW_USER_TASK", "PRE_GO", "PRE_GO_TASK", "IS_GO_USER" ->  {
                uriBuilder?.appendQueryParameter("push_type", "time_limit_point_task_out_push")
                uriBuilder?.appendQueryParameter("message_text_content", PopContentFormatter.format(pushData.title))
                uriBuilder?.appendQueryParameter("pop_id", "${pushData.id}")
                uriBuilder?.appendQueryParameter("task_id", "${pushData.id}")
            }
        }
        uriBuilder?.appendQueryParameter("is_from_push", "true")
        val intent = Intent(Intent.ACTION_VIEW).also {
            it.data = uriBuilder?.build()
        }
        // The push id is the request code, so pushes with different ids get separate
        // PendingIntents. The same id updates the existing one.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(AppContextHolder.context, pushData.id.toInt(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        } else {
            PendingIntent.getActivity(AppContextHolder.context, pushData.id.toInt(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    /**
     * Builds the popup with the same deep link as the system path. Launching the content intent is
     * left to the popup layer because automatic start is turned off. When a large icon is set, the
     * call suspends until the icon loads and then turns on the big-picture layout.
     */
    suspend fun getQDNotificationBuilder(pushData: PushData): QDNotification.Builder {
        val intent = createPendingIntent(pushData, "2")
        val builder = QDNotification.Builder()
            .setSmallIcon(R.drawable.ic_notification)
            .setSwipeCancel(true)
            .setEnableLandscape(true)
            .setAutoCancel(getAutoCancelTimeout())
            .setContentIntent(intent)
            .setStartIntentAutomatically(false)
        if (pushData.title?.isNotEmpty() == true) builder.setContentTitle(pushData.title)
        if (pushData.body?.isNotEmpty() == true) builder.setContentText(pushData.body)
        if (pushData.largeIcon?.isNotEmpty() == true) {
            builder.setLargeIcon(loadLargeIcon(pushData.largeIcon))
            builder.setNeedBigPictureStyle(true)
        }
        return builder
    }

    /**
     * Value passed to the popup builder's setAutoCancel. Subclasses can override it.
     */
    open fun getAutoCancelTimeout(): Long {
        return 5000
    }

    /**
     * Hook for subclasses to add report keys. Whatever it returns is merged into the deep-link
     * parameter map. The default returns the map unchanged.
     */
    open fun addReportParams(
        pushData: PushData,
        dtMap: HashMap<String, Any>,
        popFirstType: String
    ): HashMap<String, Any> {
        return dtMap
    }

    /**
     * Hook that returns the given map; the default adds nothing.
     */
    open fun addDtParams(pushData: PushData, dtMap: HashMap<String, Any>): HashMap<String, Any> {
        return dtMap
    }

    /**
     * Reports the start with code 1 and later reports failures with code 3. Any throwable after
     * the builder is created falls back to sendSystemNotification.
     */
    suspend fun sendPopupNotification(pushData: PushData) {
        PopupReporter.onPopError(1, pushData.type, "start send popup notification", pushData.ext, pushData.reportInfo)
        val builder = getQDNotificationBuilder(pushData)

        // The shared manager instance is reconfigured on every send. It uses the floating
        // water-drop view only when both the version check and WaterDropConfig allow it, and uses
        // system-style display otherwise.
        val manager = QDNotificationManager.gDefault().also {
            val showWaterDrop = QDNotificationManager.supportAndroidVersion() && WaterDropConfig.isEnabled()
            it.setUseSystemNotification(!showWaterDrop)
            it.setUseFloatNotification(showWaterDrop)
        }
        val popUpAdapter = BasePopUpAdapter(this, pushData, manager)
        manager.setLayoutAdapter(popUpAdapter)
        try {
            LOG.info("Send popup notification id[${pushData.id.toInt()}] title[${pushData.title}] body[${pushData.body}] largeIcon[${pushData.largeIcon}] newPushId[${pushData.getPushTypeId()}] style[${pushData.style}]")
            // Showing is posted to the main thread, so the 30-second timer below starts without
            // waiting for the popup to appear.
            MainHandler.getHandler().post(NotifyRunnable(manager, popUpAdapter, builder))
            // When the popup is not handled in time, fall back to a system notification
            val timeOutCallBack: () -> Unit = {
                PreferenceTask(1, this, pushData).invoke()
            }
            if (popUpAdapter.timer != null) {
                popUpAdapter.cancelTimer()
            }
            // The old timer is cancelled and the new one stored while the adapter's lock is held.
            // Its result is not checked.
            popUpAdapter.lock.tryLock()
            val timeoutTask = PopUpTimeoutTask(popUpAdapter, timeOutCallBack)
            val timer = Timer().also {
                it.schedule(timeoutTask, 1000 * 30.toLong())
            }
            popUpAdapter.timer = timer
            popUpAdapter.lock.unlock()
        } catch (e: Throwable) {
            LOG.info("Send popup notification exception: ${e.message}")
            PopupReporter.onPopError(3, pushData.type, e.message.orEmpty(), pushData.ext, pushData.reportInfo)
            sendSystemNotification(pushData)
        }
    }

    /**
     * Reports code 3 at the start, code 4 if notify throws, and code 2 after success. The push is
     * recorded only on success, so failed sends do not count toward checkShow's interval.
     */
    open suspend fun sendSystemNotification(pushData: PushData) {
        val context = CommunityApplicationLike.getApplication()
        PopupReporter.onPopResultReport(pushData.type, 0, 3, "", pushData.reportInfo, "2", pushData.ext)
        val intent = createPendingIntent(pushData, "2")
        createNotificationChannel2()
        // The channel id must match the channel that createNotificationChannel2 registers just
        // above.
        val builder = NotificationCompat.Builder(CommunityApplicationLike.getApplication(), "BUFF_PUSH")
        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setPriority(0)
        builder.setAutoCancel(true)
        // A random group key per notification keeps Android from bundling it with other pushes.
        builder.setGroup(UUID.randomUUID().toString())
        builder.setContentIntent(intent)
        if (pushData.title?.isNotEmpty() == true) builder.setContentTitle(pushData.title)
        if (pushData.body?.isNotEmpty() == true) builder.setContentText(pushData.body)
        if (pushData.largeIcon?.isNotEmpty() == true) builder.setLargeIcon(loadLargeIcon(pushData.largeIcon))

        // A non-empty explicit style list wins. Otherwise banner selects big_image, then button
        // selects normal_button, and otherwise no custom style is used.
        val style = pushData.style?.takeIf { it.isNotEmpty() } ?: if (pushData.banner?.isNotEmpty() == true) arrayListOf("big_image") else if (pushData.button?.isNotEmpty() == true) arrayListOf("normal_button") else null
        if (style != null) {
            // The first recognised entry decides the style and ends the loop, and unrecognised
            // entries are skipped. Example: ["x", "search"] applies the search layout.
            loop@ for (styleStr in style) {
                when (styleStr) {
                    "normal" -> {
                        // donothing
                        break@loop
                    }
                    "big_image" -> {
                        setBigImagePushStyle(pushData, builder)
                        break@loop
                    }
                    "search", "normal_button" -> {
                        setSearchPushStyle(pushData, builder)
                        break@loop
                    }
                }
            }
        }

        try {
            LOG.info("Send system notification id[${pushData.id.toInt()}] title[${pushData.title}] body[${pushData.body}] largeIcon[${pushData.largeIcon}] newPushId[${pushData.getPushTypeId()}] style[${pushData.style}]")
            // The notification id comes from the push type id, so a later push with the same id
            // replaces the one already shown.
            NotificationManagerCompat.from(context).notify(pushData.getPushTypeId(), builder.build())
        } catch (e: Exception) {
            PopupReporter.onPopResultReport(pushData.type, 0, 4, e.message.orEmpty(), pushData.reportInfo, "2", pushData.ext)
            return
        }
        PushRecordManager.recordPush(pushData)
        PopupReporter.onPopResultReport(pushData.type, 0, 2, "", pushData.reportInfo, "2", pushData.ext)
    }

    /**
     * Sets only the expanded view, so the collapsed notification keeps the default title, text and
     * icon.
     */
    suspend fun setBigImagePushStyle(pushData: PushData, builder: NotificationCompat.Builder) {
        val context = CommunityApplicationLike.getApplication()
        val remoteView = BigImagePushRemoteView(context = context)
        remoteView.setData(pushData)
        builder.setCustomBigContentView(remoteView)
    }

    /**
     * Uses one remote view for both the collapsed and expanded layouts, so the notification looks
     * the same in either state.
     */
    suspend fun setSearchPushStyle(pushData: PushData, builder: NotificationCompat.Builder) {
        val context = CommunityApplicationLike.getApplication()
        val remoteView = SearchPushRemoteView(context = context)
        remoteView.setData(pushData)
        builder.setCustomContentView(remoteView)
        builder.setCustomBigContentView(remoteView)
    }
}
