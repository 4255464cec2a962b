/*
 * Holds a Service and manages its notifications. On construction under API 26 and above, it builds
 * a channel from fixed id and name strings, passes it through four helper calls and registers it
 * with the system. cancel removes a notification from a GlobalScope coroutine, and first leaves
 * the foreground state when the id matches foregroundNotifyId, which sits in the companion and so
 * is shared by every instance.
 */
package com.synetix.components.downloader.utils

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ForegroundNotifier(mService: Service) {

    private val service: Service = mService
    private val appService = mService

    /** 通知渠道ID */
    private val notifyIdKey = lazy {
        "Notification-Id"
    }

    /** 通知渠道名称 */
    private val notifyNameKey = lazy {
        "Notification-Name"
    }

    /** 通知工具 */
    private val notificationManager = lazy {
        appService.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /** 初始化 */
    init {
        /*系统版本不低于 API 26 时*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannelFactory.createChannel(notifyIdKey.value, notifyNameKey.value)

            FileLinkUtils.setBadgeVisible(notificationChannel)
            ProcessInfoUtils.enableLights(notificationChannel)
            LockscreenChannelUtils.setPublicLockscreenVisibility(notificationChannel)
            ChannelUtils.enableBypassDnd(notificationChannel)

            //创建通知渠道
            getNotificationManager().createNotificationChannel(notificationChannel)
        }
    }

    /** 取消通知 */
    fun cancel(notifyId: Int) {
        GlobalScope.launch {
            // Calling cancel(0) while the field still holds its reset value of 0 also takes this
            // branch.
            if (notifyId == foregroundNotifyId) {
                service.stopForeground(true)
                foregroundNotifyId = 0

                // 停止前台服务后稍作等待，再取消通知
                withContext(Dispatchers.IO) {
                    delay(250L)
                }
            }
            // This line is reached at once for other ids, and only after the 250 ms wait for the
            // foreground id.
            getNotificationManager().cancel(notifyId)
        }
    }

    fun getNotificationManager(): NotificationManager {
        return notificationManager.value
    }

    companion object {
        var foregroundNotifyId = 0
    }

}
