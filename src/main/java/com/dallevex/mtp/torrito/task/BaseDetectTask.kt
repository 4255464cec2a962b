package com.dallevex.mtp.torrito.task

import com.dallevex.mtp.torrito.bean.TaskInfo
import com.dallevex.mtp.torrito.bean.request.TaskInfoConfig
import com.dallevex.mtp.torrito.jni.DetectJni
import com.dallevex.mtp.torrito.report.DetectReporter
import config.DetectConfig
import app.torrito.CloudExecutors
import app.torrito.EventCode

/**
 * Base sampling task.
 *
 * Lifecycle: New → Ready → Running → Terminal (or TimeWaiting for recurring).
 */
open class BaseDetectTask(
    /** Task info (updated from [pendingInfo] between samples). */
    val info: TaskInfo,
    /** Scheduler callback. */
    val callback: TaskListener,
) {
    /** Pending config update, applied after the current sample. */
    var pendingInfo: TaskInfoConfig? = null

    var status: TaskState = TaskState.New

    /** When the current sample started, in seconds (for timeout detection). */
    var sampleStartTime: Long = 0L

    /** Called with the result of a finished sample. */
    open fun onResult(result: Any) {
        // The task is unregistered before the count changes, so no further native results arrive
        // for this sample.
        DetectJni.unregisterTask(this)
        info.sampleCount++
        val maxRunThreshold = if (info.maxRunCount > DetectConfig.getMaxSampleCount())
            DetectConfig.getMaxSampleCount() else info.maxRunCount
        if (info.sampleCount >= maxRunThreshold) {
            status = TaskState.Terminal
            info.setFinish(true)
            DetectReporter.reportTaskState(info.taskKey, info.taskType, EventCode.TASK_FINISH)
        } else {
            status = TaskState.TimeWaiting
            pendingInfo?.let {
                info.update(it)
                pendingInfo = null
            }
            // The interval is in seconds with a floor of the interval unit, e.g. interval 0 and
            // unit 30 wait 30000 ms.
            CloudExecutors.runDelayed(
                info.interval.toLong().coerceAtLeast(DetectConfig.getIntervalUnit()) * 1000
            ) {
                status = TaskState.Ready
                callback.onTaskReady(this)
            }
        }
        // Status is set before this call, so the manager can tell TimeWaiting from Terminal.
        callback.onTaskCompleted(this)
    }

    /**
     * Schedule the next sample. Unregisters the task from JNI, sets
     * TimeWaiting and marks it Ready again after the interval.
     */
    fun scheduleNext() {
        DetectJni.unregisterTask(this)
        status = TaskState.TimeWaiting
        CloudExecutors.runDelayed(
            info.interval.toLong().coerceAtLeast(DetectConfig.getIntervalUnit()) * 1000
        ) {
            status = TaskState.Ready
            callback.onTaskReady(this)
        }
    }

    /** Called when the task is scheduled to run. */
    open fun start() {
        status = TaskState.Running
        DetectJni.registerTask(this)
        // Start time is stored in seconds; zero means the task has not started yet.
        sampleStartTime = System.currentTimeMillis() / 1000
        // The count is still zero only before the first onResult, so this event fires at most once
        // per task.
        if (info.sampleCount == 0) {
            DetectReporter.reportTaskState(info.taskKey, info.taskType, EventCode.TASK_FIRST_RUN)
        }
    }

    /**
     * Identity rests only on info, so two tasks with equal info count as the same task in
     * collections.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BaseDetectTask
        return info == other.info
    }

    final override fun hashCode(): Int {
        return info.hashCode()
    }

    final override fun toString(): String {
        return StringBuilder()
            .append("BaseDetectTask(mInfo=").append(info)
            .append(", mPendingInfo=").append(pendingInfo)
            .append(", mStatus=").append(status)
            .append(", mSampleStartTime=").append(sampleStartTime)
            .append(")\n")
            .toString()
    }
}
