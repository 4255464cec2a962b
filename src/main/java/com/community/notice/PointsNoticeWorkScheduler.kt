/*
 * Builds one WorkManager request for FetchPointsTaskWorker at construction, then startWork either
 * enqueues or cancels it depending on whether endTime has passed. The constructor packs delayTime,
 * endTime and orderId into the worker's input data and requires a connected network.
 */
package com.community.notice

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.data.source.ResultUtils
import com.brilatia.aegon.utils.AppLogger
import java.util.concurrent.TimeUnit
import app.appcontext.ReminderFrequencyManager
import app.appcontext.ReminderType

class PointsNoticeWorkScheduler(
    delayTime: Long,
    val endTime: Long,
    orderId: String
) {

    companion object {
        private const val LOG_TAG = "PointsNoticeManagerLog"

        /**
         * One ReminderFrequencyManager for the PointsNoticeManager type, created on first access
         * and shared by all instances.
         */
        val workerLazy = lazy {
            ReminderFrequencyManager(ReminderType.PointsNoticeManager)
        }
    }

    private val workRequest:OneTimeWorkRequest

    init {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val data: Data = Data.Builder()
            .putLong("delayTime", delayTime)
            .putLong("endTime", endTime)
            .putString("orderId", orderId)
            .build()
        workRequest = OneTimeWorkRequestBuilder<FetchPointsTaskWorker>()
            .setConstraints(constraints)
            .setInitialDelay(10000, TimeUnit.MILLISECONDS)
            .setInputData(data)
            .build()
    }

    fun startWork(context: Context) {
        val now = System.currentTimeMillis()
        // Once the current time is past endTime, the request is cancelled by its own id rather
        // than enqueued; a time equal to endTime still enqueues.
        if (now > endTime) {
            AppLogger.d(
                LOG_TAG, "startWork, end: ${
                    ResultUtils.formatTime(endTime)
                }, now:${ResultUtils.formatTime(System.currentTimeMillis())} 结束任务."
            )
            WorkManager.getInstance(context).cancelWorkById(workRequest.id)
        } else {
            AppLogger.d(
                LOG_TAG, "startWork, 提交任务时间: ${
                    ResultUtils.formatTime(System.currentTimeMillis())
                }"
            )
            WorkManager.getInstance(context).enqueue(workRequest)
        }
    }

}
