package com.dallevex.mtp.torrito.task

import android.content.Context
import com.dallevex.mtp.torrito.timer.TorriToTaskRunnable
import android.net.ConnectivityManager
import com.dallevex.mtp.torrito.bean.TaskInfo
import com.dallevex.mtp.torrito.task.impl.DnsDetectTask
import com.dallevex.mtp.torrito.task.impl.HttpDetectTask
import com.dallevex.mtp.torrito.task.impl.PingTask
import com.dallevex.mtp.torrito.task.impl.TcpTask
import com.dallevex.mtp.torrito.task.impl.UdpTask
import prefs.PreferencesHolder
import config.DetectConfig
import app.torrito.CloudExecutors
import kq.TaskQueue
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Central orchestrator for probe tasks.
 *
 * onTaskReady/onTaskCompleted are dispatched via
 * [CloudExecutors.runOnSingleThread].
 */
class TaskManager : TaskQueue.Listener, TaskListener {

    val taskQueue = TaskQueue()
    val finishedTaskKeys = CopyOnWriteArrayList<String>()

    lateinit var mContext: Context

    /** Whether the device has a connected network now (false before the detection has a context). */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val cm = contextOrNull()?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return cm?.activeNetworkInfo?.isConnected == true
    }

    /** The application context once the detection has started, else null. */
    fun contextOrNull(): Context? = if (::mContext.isInitialized) mContext else null

    @Volatile
    var scheduled = false

    @Volatile
    var initialized = false

    /** Timeout-check timer, scheduled while tasks are running. */
    val timer: TorriToTaskRunnable by lazy {
        // A weak reference keeps the scheduled timer from holding the manager in memory.
        TorriToTaskRunnable().also {
            it.taskManagerRef = WeakReference(this)
        }
    }

    companion object {
        private var instance: TaskManager? = null

        /**
         * Synchronized so concurrent first calls share a single instance.
         */
        @Synchronized
        fun getInstance(): TaskManager {
            if (instance == null) {
                instance = TaskManager()
            }
            return instance!!
        }
    }

    /**
     * Called by TaskQueue when the first task enters the running queue.
     * Schedules the timeout-check timer.
     */
    override fun startTimer() {
        scheduled = true
        if (CloudExecutors.timerExecutor == null) {
            CloudExecutors.timerExecutor = Executors.newScheduledThreadPool(1)
        }
        CloudExecutors.timerExecutor!!.scheduleWithFixedDelay(timer, 60000L, TimeUnit.MINUTES.toMillis(1L), TimeUnit.MILLISECONDS)
    }

    override fun stopTimer() {
        scheduled = false
        // The executor is shut down and cleared, so the next startTimer creates a new one.
        CloudExecutors.timerExecutor?.shutdown()
        CloudExecutors.timerExecutor = null
    }

    /**
     * Scans pending tasks, promotes New/Ready → Running up to [DetectConfig.maxListSize],
     * and calls start() on them.
     */
    fun dispatchTasks() {
        val running = taskQueue.running
        val pending = taskQueue.pending

        val toAdd = if (running.size < DetectConfig.maxListSize) {
            val candidates = mutableListOf<BaseDetectTask>()
            for (task in pending) {
                if (task.status == TaskState.Ready || task.status == TaskState.New) {
                    candidates.add(task)
                }
                // The check runs after each add, so at most maxListSize minus the running count
                // are promoted.
                if (running.size + candidates.size >= DetectConfig.maxListSize) {
                    break
                }
            }
            candidates
        } else {
            emptyList()
        }

        toAdd.forEach { task ->
            if (running.isEmpty()) taskQueue.listener?.startTimer()
            pending.remove(task)
            running.add(task)
        }

        // Tasks are started only after every move, so start() sees the final queues.
        toAdd.forEach { it.start() }
    }

    /** Called by BaseDetectTask when a sample completes. */
    override fun onTaskCompleted(task: BaseDetectTask) {
        CloudExecutors.runOnSingleThread {
            when (task.status) {
                // A waiting task goes back to the queue; a terminal one is dropped and its key
                // recorded.
                TaskState.TimeWaiting -> taskQueue.requeue(task)
                TaskState.Terminal -> {
                    taskQueue.removeTask(task)
                    finishedTaskKeys.add(task.info.taskKey)
                }
                else -> {}
            }
            PreferencesHolder.saveTaskInfo(task.info)
            // When the store is disabled, nothing new is dispatched until a later callback.
            if (isNetworkAvailable()) dispatchTasks()
        }
    }

    /** Called by BaseDetectTask when TimeWaiting expires. */
    override fun onTaskReady(task: BaseDetectTask) {
        CloudExecutors.runOnSingleThread {
            if (isNetworkAvailable()) {
                dispatchTasks()
            } else {
                // While the store stays disabled, the check repeats every interval, at least one
                // interval unit apart.
                CloudExecutors.runDelayed(
                    task.info.interval.toLong().coerceAtLeast(DetectConfig.getIntervalUnit()) * 1000
                ) { onTaskReady(task) }
            }
        }
    }

    /**
     * The task that probes [info]'s type ("ping", "tcp", "udp", "dns" or "http"), reporting to this
     * manager; null for a type this client does not know.
     */
    fun createTask(info: TaskInfo): BaseDetectTask? = when (info.taskType.lowercase()) {
        "ping" -> PingTask(info, this)
        "tcp" -> TcpTask(info, this)
        "udp" -> UdpTask(info, this)
        "dns" -> DnsDetectTask(info, this)
        "http", "https" -> HttpDetectTask(info, this)
        else -> null
    }
}
