/*
 * Handles customer-service pushes. prepare checks foreground state: in the foreground the push
 * goes only to PushListenerManager listeners, and in the background a system notification is
 * posted. sendSystemNotification registers the channel on Android O and later, then posts the
 * notification. Around the post it reports result codes to PopupReporter: 3 before posting, 4 if
 * posting throws, then an exposure report and 2 afterwards. Both reporting hooks tag every event
 * with the fixed pop_type CUSTOMER_SERVICE.
 */
package app.push

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.brilatia.aegon.main.base.CustomerServiceChannelFactory
import com.brilatia.aegon.push.PopupReporter
import com.brilatia.aegon.push.PushData
import com.brilatia.aegon.push.PushListenerManager
import com.brilatia.aegon.push.base.BasePushAdapter
import com.brilatia.aegon.push.getPushTypeId
import com.synetix.components.downloader.utils.FileLinkUtils
import com.synetix.components.downloader.utils.ProcessInfoUtils
import com.synetix.components.downloader.utils.ReceiverUtils
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import app.globals.ActivityStack
import logging.Logger2
import java.util.UUID

/**
 * 客服消息推送适配器
 * 负责处理客服消息推送的特殊逻辑
 */
class CustomerServicePushAdapter : BasePushAdapter() {
    /**
     * Shared by prepare and sendSystemNotification, which copies it into a local.
     */
    private val logger = Logger2("Push|CustomerServicePushAdapter")

    /**
     * Foreground state and the top activity are read once and used only for logging and the branch
     * below.
     */
    override suspend fun prepare(data: PushData) {
        // 检查应用可见状态
        val isInForeground = ActivityStack.getInstance().isForeground()
        val currentActivity = ActivityStack.getInstance().getTopActivity()

        logger.info("应用前台状态: $isInForeground")
        logger.info("当前Activity: ${currentActivity?.javaClass?.simpleName}")
        logger.info("推送内容: ${data.body}")
        logger.info("跳转URL: ${data.jumpUrl}")

        // In the foreground, no notification, popup or PopupReporter call happens here; delivery
        // depends entirely on registered listeners.
        if (isInForeground) {
            logger.info("应用在前台，不显示弹窗，不显示系统通知，只通知前端（前端显示数字红点）")
            // 应用在前台，通过监听器通知
            PushListenerManager.notifyPushReceived(data)
        } else {
            logger.info("应用在后台，显示系统通知")
            sendSystemNotification(data)
        }
    }

    override fun addReportParams(
        pushData: PushData,
        dtMap: HashMap<String, Any>,
        popFirstType: String
    ): HashMap<String, Any> {
        // The value is constant, so pushData and popFirstType do not affect it.
        dtMap["pop_type"] = "CUSTOMER_SERVICE"
        return dtMap
    }

    override fun addDtParams(pushData: PushData, dtMap: HashMap<String, Any>): HashMap<String, Any> {
        dtMap["pop_type"] = "CUSTOMER_SERVICE"
        return dtMap
    }

    /**
     * 发送系统通知
     */
    override suspend fun sendSystemNotification(data: PushData) {
        val log = this.logger
        // Channels exist only from API 26, and there a notification posted to an unregistered
        // channel is not shown, so registration comes before posting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建 Android O 通知渠道
            ReceiverUtils.doNothing()
            // The factory's channel goes through four configuration helpers before it is
            // registered, because channel settings are taken at registration time.
            val channel = CustomerServiceChannelFactory.createCustomerServiceChannel()
            NotificationHelper.setChannelDescription(channel)
            VibrationChannelHelper.enableVibration(channel)
            ProcessInfoUtils.enableLights(channel)
            FileLinkUtils.setBadgeVisible(channel)
            val appContext = CommunityApplicationLike.getContext()
            val mNotificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.createNotificationChannel(channel)
        }
        // The application context is used for both the builder and NotificationManagerCompat, so
        // no activity is needed.
        val context = CommunityApplicationLike.getContext()

        // 更新推送数据日志
        PopupReporter.onPopResultReport(
            data.type,
            3,
            0,
            "",
            data.reportInfo,
            "2", // 系统通知
            data.ext
        )

        // 构建PendingIntent
        val pendingIntent = createPendingIntent(data, "2") // 系统通知

        // This id must name a channel registered on API 26 and later, or the post is dropped
        // there.
        val notifBuilder = NotificationCompat.Builder(context, "customer_service_channel")

        // 基本配置
        val nb = notifBuilder
        nb.setSmallIcon(R.drawable.ic_notification) // 请确保此图标存在
        // Priority 0 is the default priority; on API 26 and later, importance comes from the
        // channel instead.
        notifBuilder.setPriority(0)
        // The notification is dismissed when the user taps it.
        notifBuilder.setAutoCancel(true)

        // 每条通知使用随机标识
        notifBuilder.setGroup(UUID.randomUUID().toString())

        // 设置点击行为
        notifBuilder.setContentIntent(pendingIntent)

        // 设置大标题
        if (!data.title.isNullOrEmpty()) {
            notifBuilder.setContentTitle(data.title)
        } else {
            // A null or empty title becomes an empty title, whereas a null or empty body leaves
            // the content text unset.
            notifBuilder.setContentTitle("")
        }

        // 设置内容
        if (!data.body.isNullOrEmpty()) {
            notifBuilder.setContentText(data.body)
        }

        // Any exception from the id conversion, the logging or the post is caught and reported
        // with code 4. Execution then continues to the reports below.
        try {
            // This id is used only for logging.
            val id = data.id.toInt()

            val title = data.title
            val body = data.body
            val largeIcon = data.largeIcon
            val newPushId = data.getPushTypeId()
            val style = data.style
            log.info("Send system notification id[$id] title[$title] body[$body] largeIcon[$largeIcon] newPushId[$newPushId] style[$style]")

            val notificationManagerCompat = NotificationManagerCompat.from(context)
            // The id comes from getPushTypeId, so a later push with the same value replaces this
            // notification instead of adding one.
            notificationManagerCompat.notify(data.getPushTypeId(), notifBuilder.build())

            log.info("发送客服消息系统通知成功: notificationId=" + data.getPushTypeId())

        } catch (e: Exception) {
            log.error("发送客服消息系统通知失败: ${e.message}", e)
            // 更新推送数据日志，记录系统通知异常
            PopupReporter.onPopResultReport(
                data.type,
                4, // 系统通知异常
                0,
                e.message ?: "",
                data.reportInfo,
                "2", // 系统通知
                data.ext
            )
        }
        // 上报弹窗日志
        PopupReporter.reportPopExposure(this, data)
        // This runs even after the catch, so a failed post reports both 4 and 2.
        PopupReporter.onPopResultReport(
            data.type,
            2,
            0,
            "",
            data.reportInfo,
            "2", // 系统通知
            data.ext
        )
    }

}
