/*
 * Refreshes the me page once a day, just after midnight, through WorkManager. The scheduler queues
 * a one-time job that needs a network connection and fires at the next 00:00:01. When that job
 * runs, the worker first queues the next day's job, so the chain keeps going. It then asks the
 * main activity's me fragment to refetch, unless the app is in the background.
 */
package com.community.main.me

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.data.source.ResultUtils
import app.globals.ActivityStack
import com.community.main.CommunityMainActivity
import com.brilatia.aegon.utils.AppBackgroundMonitor
import com.google.android.gms.measurement.internal.z0_2
import java.util.Calendar
import java.util.concurrent.TimeUnit

class RefreshWorker(val context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {
    override fun doWork(): Result {
        z0_2.b("MeFragmentLog|MePageLog", "RefreshWorker doWork, ")
        // Rescheduling comes before the background check, so a skipped day still keeps the daily
        // chain alive.
        DelayScheduler.scheduleDailyRefresh(context)
        if (AppBackgroundMonitor.isBackground) {
            z0_2.b("MeFragmentLog|MePageLog", "in Background, ignore., ")
            return Result.success()
        }
        // Does nothing if the main activity or its me fragment is missing; the work still reports
        // success.
        ActivityStack.getInstance().getMainActivity<CommunityMainActivity>()?.meFragment?.fetchPageOther(FetchType.FETCH_BY_NEW_DAY)
        return Result.success()
    }

    object DelayScheduler {
        fun scheduleDailyRefresh(context: Context) {
            val calender = Calendar.getInstance()
            // Moves today's date to 00:00:01 local time, which has already passed unless this runs
            // within the first second of the day.
            calender.set(Calendar.HOUR_OF_DAY, 0)
            calender.set(Calendar.MINUTE, 0)
            calender.set(Calendar.SECOND, 1)
            val nowData = ResultUtils.formatTime(System.currentTimeMillis())
            val target = ResultUtils.formatTime(calender.timeInMillis)
            z0_2.b("MeFragmentLog|MePageLog", "startDelayWork, nowData: $nowData, calender: $target")
            var delayMillis = calender.timeInMillis - System.currentTimeMillis()
            // At 23:00 the delay is about -22h59m59s; adding one day gives about 1h 0m 1s, which
            // is the next midnight.
            if (delayMillis <= 0) {
                z0_2.b("MeFragmentLog|MePageLog", "startDelayWork, $delayMillis, 时间已经过去, 主动加一天.")
                delayMillis += 24 * 60 * 60 * 1000
            }
            z0_2.b("MeFragmentLog|MePageLog", "startDelayWork, $delayMillis, target: ${ResultUtils.formatTime(System.currentTimeMillis() + delayMillis)}")
            val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            // The job first waits out the delay, then waits for a network connection before it
            // runs.
            val workRequest = OneTimeWorkRequest.Builder(RefreshWorker::class.java)
                    .setConstraints(constraints)
                    .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
                    .build()
            WorkManager.getInstance(context).enqueue(workRequest)
        }
    }
}
