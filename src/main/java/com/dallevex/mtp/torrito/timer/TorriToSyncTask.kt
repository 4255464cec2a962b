/*
 * Reads detection settings from the session's remote parameters into DetectConfig, clamping each
 * to its range, and, if detection is enabled and the network is available, hands the rest to
 * CloudExecutors.runOnSingleThread. There it drops expired task records from shared preferences
 * along with their queued tasks, and restores persisted tasks into the pending queue on the first
 * pass or after a purge. It then reconciles the running and pending tasks with the remote
 * "sre-detect-task" configs, samples new configs into pending under the total limit, returns
 * waited-out TimeWaiting tasks to Ready and calls dispatchTasks. When enable is 0 or less, it
 * shuts down the shared scheduled executor instead.
 */
package com.dallevex.mtp.torrito.timer

import com.brilatia.aegon.utils.NetDetectConfig
import com.dallevex.mtp.torrito.bean.TaskInfo
import com.dallevex.mtp.torrito.bean.request.TaskInfoConfig
import com.dallevex.mtp.torrito.jni.DetectJni
import com.dallevex.mtp.torrito.report.DetectReporter
import com.dallevex.mtp.torrito.task.BaseDetectTask
import com.dallevex.mtp.torrito.task.TaskManager
import com.dallevex.mtp.torrito.task.TaskState
import com.dallevex.mtp.torrito.task.TaskTypeLogAction
import app.torrito.CloudExecutors
import app.torrito.EventCode
import app.torrito.GsonProvider
import prefs.PreferencesHolder
import config.DetectConfig
import session.AppSession
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.Random

/**
 * TaskManager关联的定时同步任务配置. 检查完毕会去触发检测任务的检测逻辑
 */
class TorriToSyncTask : Runnable {
    /**
     * Weak link to the owning TaskManager, so this runnable does not keep it alive; when null or
     * cleared, run returns at the network check without posting any work.
     */
    @JvmField
    var taskManagerRef: WeakReference<TaskManager?>? = null

    /**
     * Keys are matched by substring, so any key containing a setting name applies; if several keys
     * match the same setting, the last one iterated wins. A non-numeric value for an Int or Double
     * setting throws out of syncConfig and run, and only the reportIps parse is wrapped in a
     * catch.
     */
    private fun syncConfig() {
        val detectConfig: NetDetectConfig? = AppSession.netDetectConfig
        @Suppress("UNCHECKED_CAST")
        (detectConfig?.params as Map<String, String>?)?.let {
            for (key in it.keys) {
                if (key.contains("kMTPTorriTo_enable")) {
                    it[key]?.let {
                        DetectConfig.enable = it.toInt()
                    }
                } else if (key.contains("kMTPTorriTo_totalMaxCount")) {
                    it[key]?.let {
                        val count = it.toInt()
                        // Clamped to the range 10 to 30: a value of 5 becomes 10 and 45 becomes
                        // 30.
                        val realPreset = if (count < 10) 10 else count
                        DetectConfig.totalMaxCount = if (realPreset > 30) 30 else realPreset
                    }
                } else if (key.contains("kMTPTorriTo_minTaskInterval")) {
                    it[key]?.let {
                        val minTime = it.toInt()
                        // Floor of 5 with no upper bound.
                        DetectConfig.minTaskInterval = if (minTime < 5) 5 else minTime
                    }
                } else if (key.contains("kMTPTorriTo_runningMaxCount")) {
                    it[key]?.let {
                        val count = it.toInt()
                        val realPreset = if (count < 1) 1 else count
                        // Clamped to the range 1 to 10.
                        DetectConfig.runningMaxCount = if (realPreset > 10) 10 else realPreset
                    }
                } else if (key.contains("kMTPTorriTo_sampleMaxCount")) {
                    it[key]?.let {
                        val count = it.toInt()
                        DetectConfig.sampleMaxCount = if (count < 1) 1 else count
                    }
                } else if (key.contains("kMTPTorriTo_taskCacheExpireTime")) {
                    it[key]?.let {
                        val time = it.toDouble()
                        // Measured in hours, since it is multiplied by 3600 in run; the floor of
                        // 0.1 is 360 seconds.
                        DetectConfig.taskCacheExpireTime = if (time < 0.1) 0.1 else time
                    }
                } else if (key.contains("kMTPTorriTo_reportByMonitor")) {
                    it[key]?.let {
                        DetectConfig.reportByMonitor = it.toInt()
                    }
                } else if (key.contains("kMTPTorriTo_reportUrl")) {
                    it[key]?.let {
                        DetectConfig.reportUrl = it
                    }
                } else if (key.contains("kMTPTorriTo_reportIps")) {
                    it[key]?.let {
                        try {
                            val ips = GsonProvider.getGson().fromJson(it, Array<String>::class.java)
                            // An empty array leaves the previous reportIps in place.
                            if (ips.isNotEmpty()) {
                                DetectConfig.reportIps = ips
                            }
                        } catch (e: Exception) {
                            // 无法解析的ip列表被忽略
                        }
                    }
                }
            }
        }
    }

    override fun run() {
        syncConfig()
        // The enable value from syncConfig decides between processing tasks and shutting the
        // executor down.
        if (DetectConfig.enable > 0) {
            if (taskManagerRef?.get()?.isNetworkAvailable() != true) return
            CloudExecutors.runOnSingleThread {
                // The manager is looked up again when the block runs, so a manager collected in
                // the meantime turns the block into a no-op.
                taskManagerRef!!.get()?.also { taskManager ->
                    var needRefresh = false // 是否需要重新加载本地缓存
                    val preSp = PreferencesHolder.sharedPreferences
                    // Every key in these preferences is read as a JSON TaskInfo.
                    val keySet = preSp?.all?.keys ?: emptySet()
                    if (keySet.isNotEmpty()) {
                        // Seconds, to match ctime and the expiry time multiplied by 3600 below.
                        val currentTime = System.currentTimeMillis() / 1000
                        keySet.forEach {
                            val jsonStr = PreferencesHolder.sharedPreferences?.getString(it, "") ?: ""
                            val taskInfo = GsonProvider.getGson().fromJson(jsonStr, TaskInfo::class.java)
                            // With taskCacheExpireTime 24, a record expires once it is 86400
                            // seconds old.
                            if (currentTime - taskInfo.ctime >= DetectConfig.taskCacheExpireTime * 3600) {
                                PreferencesHolder.sharedPreferences?.edit()?.remove(it)?.apply()
                                // Finished records are removed silently, and only unfinished ones
                                // report TASK_CLEAR.
                                if (!taskInfo.isFinish) {
                                    DetectReporter.reportTaskState(taskInfo.taskKey, taskInfo.taskType, EventCode.TASK_CLEAR)
                                }
                                with(taskManager.taskQueue) {
                                    // Running and pending are copied into a new list first, so
                                    // removeTask does not change the lists while they are being
                                    // filtered.
                                    ArrayList<BaseDetectTask>(running).apply { addAll(pending) }
                                        .filter { t -> t.info.taskKey == taskInfo.taskKey }
                                        .forEach { t ->
                                            DetectJni.unregisterTask(t)
                                            removeTask(t)
                                        }
                                }
                                // Forces the restore block below to rebuild from the remaining
                                // records.
                                needRefresh = true
                            }
                        }
                    }

                    // Runs on the first pass and after any purge; keys already queued are skipped,
                    // so a reload does not queue a duplicate.
                    if (!taskManager.initialized || needRefresh) {
                        val sp = PreferencesHolder.sharedPreferences
                        val set = sp?.all?.keys ?: emptySet()
                        // 重启后恢复本地持久化的任务
                        (if (set.isNotEmpty()) {
                            set.map {
                                    PreferencesHolder.sharedPreferences?.getString(it, "") ?: ""
                            }.map {
                                    GsonProvider.getGson().fromJson(it, TaskInfo::class.java)
                            }
                        } else emptyList())
                            .forEach {
                                if (it.isFinish) {
                                    // Finished keys are remembered so that a remote config with
                                    // the same key is not loaded again at the sampling step.
                                    taskManager.finishedTaskKeys.add(it.taskKey)
                                } else {
                                    val queued = taskManager.taskQueue.let { q -> q.running + q.pending }
                                    if (queued.any { t -> t.info.taskKey == it.taskKey }) return@forEach
                                    taskManager.createTask(it)?.let { task ->
                                        with(taskManager.taskQueue) {
                                            // The limit is checked after createTask, so when the
                                            // queue is full the new task is dropped and the next
                                            // record is processed.
                                            if (running.size + pending.size >= DetectConfig.totalMaxCount) return@forEach
                                            pending.add(task)
                                        }
                                    }
                                }
                            }
                        taskManager.initialized = true
                    }
                    // 检查远程控制的探测任务
                    val detectConfig: NetDetectConfig? = AppSession.netDetectConfig
                    // Keyed by taskKey, so if two parameters carry the same taskKey the last one
                    // parsed wins.
                    val remoteAllTaskInfoMap = HashMap<String, TaskInfoConfig>().apply {
                        @Suppress("UNCHECKED_CAST")
                        (detectConfig?.params as Map<String, String>?)?.let {
                            if (it.isNotEmpty()) {
                                val keySet = it.keys
                                for (key in keySet) {
                                    if (key.contains("sre-detect-task")) {
                                        val jsonStr = it[key]
                                        try {
                                            val taskConfig = GsonProvider.getGson().fromJson(jsonStr, TaskInfoConfig::class.java)
                                            put(taskConfig.taskKey, taskConfig)
                                        } catch (e: Exception) {
                                            // 无法解析的任务配置被跳过
                                        }
                                    }
                                }
                            }
                        }
                    }
                    with(taskManager.taskQueue) {
                        val allTasks = ArrayList<BaseDetectTask>(running).apply { addAll(pending) }
                        allTasks.forEach {
                            // A queued task with no matching remote config is unregistered and
                            // removed, so deleting a config on the server stops its task.
                            if (remoteAllTaskInfoMap.keys.contains(it.info.taskKey)) {
                                remoteAllTaskInfoMap[it.info.taskKey]!!.let { latestConfig ->
                                    if (!it.info.equalsConfig(latestConfig)) {
                                        // A running task keeps its current info and gets the new
                                        // config as pendingInfo, while other tasks are updated in
                                        // place.
                                        if (it.status == TaskState.Running) {
                                            it.pendingInfo = latestConfig
                                        } else {
                                            it.info.update(latestConfig)
                                        }
                                    }
                                }
                                // Matched keys are removed so that the loop below only sees
                                // configs with no task yet.
                                remoteAllTaskInfoMap.remove(it.info.taskKey)
                            } else {
                                DetectJni.unregisterTask(it)
                                removeTask(it)
                            }
                        }

                        // 按randomFactor抽样, 已完成的任务不再加载
                        val iterator = remoteAllTaskInfoMap.entries.iterator()
                        // Each remaining config reports RECEIVE_TASK and is sampled when
                        // nextFloat, which lies in [0, 1), is at or below randomFactor; a
                        // randomFactor of 1 is always sampled, and 0.3 keeps about 30 percent.
                        while (iterator.hasNext()) {
                            val entry = iterator.next()
                            val value = entry.value
                            DetectReporter.reportTaskState(value.taskKey, value.taskType, EventCode.RECEIVE_TASK)
                            val randomFactor = value.randomFactor
                            val sampled = Random().nextFloat() <= randomFactor
                            if (sampled && !taskManager.finishedTaskKeys.contains(entry.key)) {
                                // At the limit, TASK_COUNT_LIMIT is reported and no task is
                                // created.
                                if (running.size + pending.size >= DetectConfig.totalMaxCount) {
                                    DetectReporter.reportTaskState(value.taskKey, value.taskType, EventCode.TASK_COUNT_LIMIT)
                                    continue
                                }
                                val task = taskManager.createTask(TaskInfo.parseFromConfigTaskInfo(value))
                                if (task != null) {
                                    // The info is saved before the second limit check, so a task
                                    // that does not fit is still persisted and can be restored by
                                    // a later reload.
                                    PreferencesHolder.saveTaskInfo(task.info)
                                    if (running.size + pending.size >= DetectConfig.totalMaxCount) continue
                                    pending.add(task)
                                    continue
                                }
                                TaskTypeLogAction(value)
                                continue
                            }
                            // Reached only when the config was not sampled (TASK_FILTER) or its
                            // key is already finished (TASK_ALREADY_FINISHED).
                            iterator.remove()
                            if (!sampled) {
                                DetectReporter.reportTaskState(entry.value.taskKey, entry.value.taskType, EventCode.TASK_FILTER)
                                continue
                            }
                            DetectReporter.reportTaskState(entry.value.taskKey, entry.value.taskType, EventCode.TASK_ALREADY_FINISHED)
                        }
                        // 认为交给调度策略处理, 仍保留在pending中
                        pending.forEach {
                            with(it) {
                                if (status == TaskState.TimeWaiting) {
                                    // Waited at least runTimeout plus interval (seconds) since
                                    // sampleStartTime.
                                    if ((System.currentTimeMillis() / 1000 - sampleStartTime) >= info.runTimeout + info.interval) { // 超时的任务重新置为Ready
                                        // With runTimeout 60 and interval 300, a task whose
                                        // sampleStartTime is 400 seconds past becomes Ready, while
                                        // one at 200 seconds calls scheduleNext.
                                        status = TaskState.Ready
                                    } else {
                                        // 继续等待
                                        scheduleNext()
                                    }
                                }
                            }
                        }
                        // 分派tasks
                        taskManager.dispatchTasks()
                    }
                }
            }
            return
        } else {
            // shutdownNow stops the shared scheduled executor and tries to interrupt the tasks it
            // is running.
            CloudExecutors.sScheduledExecutorService.shutdownNow()
        }
    }
}
