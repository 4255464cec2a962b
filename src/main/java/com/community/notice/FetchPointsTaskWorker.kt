package com.community.notice

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.globals.ActivityStack
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.SuspendRequestUtils
import app.data.source.ResultUtils
import com.community.application.CommunityApplicationLike
import com.community.main.me.vip.VipExclusiveGiftNoticeDialog
import com.community.main.me.vip.VipMilestoneNoticeDialog
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.NoticeInfo
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.PullNoticeReq
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.PullNoticeRsp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "PointsNoticeManagerLog"

class FetchPointsTaskWorker(
    context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    /**
     * Kept so restartWithDelay can reschedule the same order. It stays null until doWork reads the
     * input, and while null restartWithDelay schedules nothing.
     */
    private var orderId: String? = null

    fun restartWithDelay(delay: Long?) {
        // A missing "endTime" falls back to the current time. It is passed on unchanged to the
        // next scheduled run.
        val endTime = inputData.getLong("endTime", System.currentTimeMillis())
        val initDelay = inputData.getLong("delayTime", 10000L)
        AppLogger.d(
            TAG,
            "reStart, $endTime, $initDelay $delay"
        )

        // Only delays of 0 to 120000 ms are used. Anything else, including null, falls back to the
        // input "delayTime" (default 10000). For example, an interval of 300000 gives a 10000 ms
        // reschedule.
        val finalDelay = if (delay != null && delay in 0..(120 * 1000L)) {
            delay
        } else {
            initDelay
        }
        orderId?.let {
            PointsNoticeWorkScheduler(finalDelay, endTime, it)
                .startWork(CommunityApplicationLike.getContext())
        }
    }

    override fun doWork(): Result {
        val orderId = inputData.getString("orderId")
        this.orderId = orderId
        AppLogger.d(
            TAG,
            "doWork, 收到任务时间: ${ResultUtils.formatTime(System.currentTimeMillis())} $orderId"
        )

        // Without an order id there is nothing to poll, so the work ends as a success and is never
        // rescheduled.
        if (orderId.isNullOrEmpty()) {
            AppLogger.d(TAG, "reStart, orderId error.")
            return Result.success()
        }

        // The request runs outside the worker, so doWork returns before the response arrives.
        // Retries happen by scheduling new work, never through the Worker Result.
        GlobalScope.launch {
            val pullNoticeReq = PullNoticeReq()
            pullNoticeReq.source = 1
            pullNoticeReq.orderId = orderId
            val rsp = SuspendRequestUtils.requestCommand("acommunity_pull_notice", PullNoticeRsp::class.java, pullNoticeReq)
            if (!rsp.isInstanceOf(PullNoticeRsp::class.java)) {
                AppLogger.d(TAG, "doWork, 请求失败: ${rsp.code} ${rsp.message}")
                restartWithDelay(null)
            } else {
                val data = rsp.data!!
                val code = data.retcode
                if (code != 0) {
                    AppLogger.d(TAG, "doWork, 业务请求失败: $code ${data.errmsg}")
                    // On a business error, the server's interval, if any, sets the retry delay,
                    // subject to the range check above.
                    restartWithDelay(data.noticeInfo?.interval)
                } else {
                    if (data.noticeInfo == null) {
                        AppLogger.d(TAG, "doWork, 业务请求成功, 但是任务为空")
                        restartWithDelay(null)
                    } else {
                        AppLogger.d(TAG, "doWork, 请求成功.")
                        val info: NoticeInfo = data.noticeInfo
                        withContext(Dispatchers.Main) {
                            ActivityStack.getInstance().getTopActivity()?.let {
                                // A VIP dialog is already on screen, so this notice is retried in
                                // 3 s instead of stacking on top of it.
                                if (VipMilestoneNoticeDialog.isShowing() || VipExclusiveGiftNoticeDialog.isShowing()) {
                                    restartWithDelay(3000L)
                                    return@withContext
                                }
                                PointsNoticeWorkScheduler.workerLazy.value.recordShowTimes()
                                PointsNoticeActivity.show(it, info)
                            }
                        }
                    }
                }
            }
        }

        // Returned as soon as the request is launched, whatever its outcome.
        return Result.success()
    }
}
