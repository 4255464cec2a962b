/*
 * Polls the server with the "aigc_query_popup" command and copies each returned popup's estimate
 * and status onto the matching task or role record in AIGCManager. Each round it hands the first
 * popup with status 2 or 3 to every registered listener. It shares the launching flag and the
 * epoch round counter with AIGCQueryPopupManager, and each of its three normal exits sets epoch
 * back to 1 and launching to false. If such a popup arrives while the app is in the background, it
 * posts a system notification that deep-links into the works screen with the popup as JSON. It
 * then stops and registers a ForegroundListener to learn when the app returns to the foreground.
 */
package com.brilatia.aegon.aigc

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.net.toUri

import com.brilatia.aegon.utils.AppBackgroundMonitor
import com.brilatia.aegon.utils.NotificationUtils
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.QueryPopupReq
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.QueryPopupRsp

import app.globals.AppContextHolder
import app.image.ImageLoader
import app.util2.GsonUtils

class QueryPopupLaunchCoroutine {
    suspend fun doLaunch() {
        // Launching is set true here and again before every later request, and it is never cleared
        // inside the loop, so it stays true across the waits between rounds.
        AIGCQueryPopupManager.launching = true
        AIGCQueryPopupManager.logger.info("AIGCQueryManager launch epoch: ${AIGCQueryPopupManager.epoch}")
        var result =
            SuspendRequestUtils.requestCommand(
                "aigc_query_popup",
                QueryPopupRsp::class.java,
                QueryPopupReq()
            )
        // Polling continues only while the result is a QueryPopupRsp with retcode 0. Any other
        // outcome falls through to the final 30 second wait and the state reset.
        while (result.isInstanceOf(QueryPopupRsp::class.java) &&
            (result.data!! as QueryPopupRsp).retcode == 0
        ) {
            if (result.data != null) {
                val popups = (result.data as QueryPopupRsp).popups
                // A null or empty popup list ends polling at once, skipping the final 30 second
                // wait.
                if (popups.isNullOrEmpty()) {
                    // 后台回包, 弹窗数组为空, 停止
                    AIGCQueryPopupManager.epoch = 1
                    AIGCQueryPopupManager.launching = false
                    AIGCQueryPopupManager.logger.info("后台回包, ${popups?.size} 弹窗数组为空, 停止任务")
                    return
                }
                // A "task" popup updates the first entry in taskInfos with the same id, and
                // nothing happens when taskInfos is null. A "role" popup updates the first
                // matching role. Other types and unmatched ids are ignored.
                popups.forEach {
                    if (it.type == "task") {
                        AIGCManager.instance.taskInfos?.firstOrNull { taskItem -> taskItem.id == it.id }?.apply {
                            estimateTime = it.estimateTime
                            status = it.status
                        }
                    } else if (it.type == "role") {
                        AIGCManager.instance.roles.firstOrNull { role -> role.id == it.id }?.apply {
                            estimateTime = it.estimateTime
                            status = it.status
                        }
                    }
                }
                // 找出要展示的那个弹窗
                // 条件: status 为 2 或 3
                // 所有弹窗中的第一个
                val selectPopup = popups.firstOrNull { it.status == 2 || it.status == 3 }
                // Listeners are told in both foreground and background. Only the background path
                // posts a notification and stops; in the foreground the loop simply goes on to the
                // next round.
                if (selectPopup != null) {
                    val isBackground = AppBackgroundMonitor.isBackground
                    for (listener in AIGCQueryPopupManager.listeners) {
                        listener(selectPopup, isBackground)
                    }
                    if (isBackground) {
                        AigcNotificationUtils.logger.info(
                            "展示 popup:${AigcPopupHelper.describePopup(selectPopup)} 的通知"
                        )
                        val context = CommunityApplicationLike.getApplication()
                        // The popup is serialized with GsonUtils and URI-encoded into the popup
                        // query parameter, so the deep-link receiver can rebuild it. The
                        // PendingIntent uses request code 0 and is immutable.
                        val intent =
                            PendingIntent.getActivity(
                                context,
                                0,
                                Intent(
                                    Intent.ACTION_VIEW,
                                    "agame://start-aigc-my-works?popup=${Uri.encode(GsonUtils.toJson2(selectPopup))}".toUri()
                                ),
                                PendingIntent.FLAG_IMMUTABLE
                            )

                        // If loading the popup's icon throws, the launcher mipmap is decoded
                        // instead, using AppContextHolder's context resources.
                        val icon =
                            try {
                                ImageLoader.loadBitmap(context, selectPopup.icon)
                            } catch (e: Exception) {
                                BitmapFactory.decodeResource(
                                    AppContextHolder.context?.resources,
                                    R.mipmap.ic_launcher,
                                    null
                                )
                            }
                        val builder =
                            NotificationCompat.Builder(
                                context,
                                "0x1003"
                            )
                                .setSmallIcon(R.drawable.ic_notification)
                                .setLargeIcon(icon)
                                .setContentTitle(selectPopup.content)
                                .setContentText(selectPopup.desc)
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                .setAutoCancel(true)
                                .setContentIntent(intent)

                        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                        if (manager is NotificationManager) {
                            // The channel is created before notify because Android 8 and later
                            // drop notifications posted to a channel that does not exist. Notify
                            // always uses the same id, so a newer popup notification replaces the
                            // previous one.
                            NotificationUtils.createNotificationChannel("0x1003", "pop_result", manager)
                            AigcNotificationUtils.currentPopup = selectPopup
                            manager.notify(2222223, builder.build())
                            AigcNotificationUtils.logger.info(
                                "展示 popup:${AigcPopupHelper.describePopup(selectPopup)} 展示成功"
                            )
                        } else {
                            AigcNotificationUtils.logger.info("notification error")
                        }
                        // Polling ends here; a ForegroundListener is registered with
                        // AppBackgroundMonitor to be told when the app comes back to the
                        // foreground.
                        AIGCQueryPopupManager.logger.info("在后台, 收到了合适的弹窗, 后面的不再请求.监听回到前台再继续.")
                        AIGCQueryPopupManager.epoch = 1
                        AIGCQueryPopupManager.launching = false
                        AIGCQueryPopupManager.foregroundListener = ForegroundListener()
                        AppBackgroundMonitor.addListener(AIGCQueryPopupManager.foregroundListener!!)
                        return
                    }
                }
                val rsp = result.data as QueryPopupRsp
                // A waiting time under 5 seconds is replaced by 30 seconds. For example,
                // waitingTime 3 waits 30000 ms, while waitingTime 12 waits 12000 ms.
                if (rsp.waitingTime < 5) {
                    kotlinx.coroutines.delay(30 * 1000L)
                } else {
                    kotlinx.coroutines.delay(rsp.waitingTime * 1000)
                }
                // Epoch advances only after a round that had data; the null-data branch waits 30
                // seconds without counting.
                AIGCQueryPopupManager.epoch++
            } else {
                kotlinx.coroutines.delay(30 * 1000L)
            }
            AIGCQueryPopupManager.launching = true
            AIGCQueryPopupManager.logger.info("AIGCQueryManager launch epoch: ${AIGCQueryPopupManager.epoch}")
            result =
                SuspendRequestUtils.requestCommand(
                    "aigc_query_popup",
                    QueryPopupRsp::class.java,
                    QueryPopupReq()
                )
        }
        // After a failed or non-zero response, the pause comes before the reset, so launching
        // stays true for those 30 seconds.
        kotlinx.coroutines.delay(30 * 1000L)
        AIGCQueryPopupManager.epoch = 1
        AIGCQueryPopupManager.launching = false
    }
}
