/*
 * Records the app's screen for replay: a single shared instance builds a ScreenshotRecorder, binds
 * it to the app's root views and runs repeated captures on the dump thread. Captured bitmaps come
 * back through the recorder callback, are posted to the dump thread and stored in replayCache with
 * a timestamp and the current screen. Each public lifecycle method runs init lazily and returns
 * early unless the replay_report config enabled replay. Start creates the recorder, so pause,
 * resume and stop only affect a recorder after start. Foreground and background events map to
 * resume and pause, and root view changes rebind the recorder to the newest remaining view.
 */
package com.tencent.bugly.common.replay

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import appstate.AppStateCallbackRegistry
import app.init.AppStateListener
import com.tencent.bugly.common.replay.tool.MainLooperHandler
import com.tencent.bugly.common.replay.tool.gracefullyShutdown
import com.tencent.bugly.common.thread.ThreadManager
import com.tencent.bugly.proguard.AppContextHolder
import com.tencent.bugly.proguard.DeviceInfo2
import com.tencent.bugly.proguard.ReplayConfig
import com.tencent.bugly.proguard.SyncLock
import log.Logs
import tx.ConfigCenter
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Bugly 重放（录屏）管理器。
 */
@TargetApi(Build.VERSION_CODES.O)
class BuglyReplayManager private constructor(private val options: BuglyReplayOptions) : IReplay, OnRootViewsChangedListener,
    AppStateListener {
    companion object {
        private const val TAG = "BuglyReplayManager"

        @Volatile
        private var INSTANCE: BuglyReplayManager? = null

        /**
         * Double-checked locking: once an instance exists, later options are ignored and the first
         * instance is returned.
         */
        fun getInstance(options: BuglyReplayOptions): BuglyReplayManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: BuglyReplayManager(options).also { INSTANCE = it }
            }
        }

        /**
         * Returns null until the overload that takes options has run once.
         */
        fun getInstance(): BuglyReplayManager? = INSTANCE
    }

    val buglyReplayOptions: BuglyReplayOptions
        get() = options

    internal val replayCache: ReplayCache = ReplayCache(options)

    private var recorderConfig: ScreenshotRecorderConfig? = null
    private var recorder: ScreenshotRecorder? = null
    private val isRecording = AtomicBoolean(false)
    private val rootViews = ArrayList<WeakReference<View>>()
    private val rootViewsLock = SyncLock()
    private val capturer by lazy { Executors.newSingleThreadScheduledExecutor(RecorderThreadFactory()) }
    private val mainLooperHandler = MainLooperHandler()
    private var rootViewsSpy: RootViewsSpy? = null
    /**
     * Set once by init and never cleared here; enableThisTime likewise only turns true, so
     * enablement stays fixed for this instance.
     */
    private var initialize = false
    private var enableThisTime = false

    /**
     * Reschedules itself after each capture every 1000 / frameRate ms: frameRate 2 gives 500 ms,
     * and a missing config falls back to 1000 ms.
     */
    private val periodicRunnable = object : Runnable {
        override fun run() {
            recorder?.capture() // 捕获
            ThreadManager.runInDumpThread(this, 1000L / (recorderConfig?.frameRate ?: 1))
        }
    }

    private val screenshotRecorderCallback = object : ScreenshotRecorderCallback {
        override fun onScreenshotRecorded(screenshot: File, frameTimestamp: Long) {
            // ignore
        }

        override fun onScreenshotRecorded(bitmap: Bitmap, shouldRecycle: Boolean) {
            // Posts to the dump thread so the cache write and recycle run there instead of on the
            // calling thread.
            ThreadManager.runInDumpThread(Runnable { handleScreenshotRecorded(bitmap, this@BuglyReplayManager, shouldRecycle) })
        }

        private fun handleScreenshotRecorded(bitmap: Bitmap, manager: BuglyReplayManager, shouldRecycle: Boolean) {
            Logs.v(TAG, "onScreenshotRecorded, w: ${bitmap.width}, h: ${bitmap.height}")
            // The frame is stamped when it is handled, not when it was captured.
            manager.replayCache.addFrame(bitmap, System.currentTimeMillis(), DeviceInfo2.getCurrentScreen())
            // Recycling happens only after addFrame returns, and only when the recorder marks the
            // bitmap as safe to recycle.
            if (shouldRecycle) {
                bitmap.recycle()
            }
        }
    }

    fun isInitialize(): Boolean = initialize

    private fun init() {
        if (initialize) return
        // Only a ReplayConfig with reporting enabled turns replay on; a null or other config
        // leaves it off, but init still registers and marks itself initialized.
        val config = ConfigCenter.Holder.INSTANCE.getConfig("replay_report")
        if (config != null && config is ReplayConfig) {
            if (config.isReplayReportEnabled()) {
                enableThisTime = true
            }
        }
        AppStateCallbackRegistry.register(this)
        if (rootViewsSpy == null) {
            rootViewsSpy = RootViewsSpy.install()
        }
        initialize = true
    }

    override fun close() {
        if (!initialize) {
            init()
        }
        if (!enableThisTime) {
            Logs.w(TAG, "close: not enabled");
            return
        }
        // Detaching first stops root view changes from rebinding the recorder while it is being
        // torn down.
        if (rootViewsSpy?.listeners?.contains(this) == true) {
            rootViewsSpy?.listeners?.remove(this)
        }
        stop()
        capturer.gracefullyShutdown()
        ThreadManager.cancelFromDumpThread(periodicRunnable)
    }

    override fun onBackground() {
        pause()
    }

    override fun onCreate(activity: Activity) {
        // ignore
    }

    override fun onDestroy(activity: Activity) {
        // ignore
    }

    override fun onForeground() {
        resume()
    }

    override fun onPause(activity: Activity) {
        // ignore
    }

    override fun onPostCreate(activity: Activity) {
        // ignore
    }

    override fun onResume(activity: Activity) {
        // ignore
    }

    override fun onRootViewsChanged(root: View, added: Boolean) {
        // The lock keeps this list update from running concurrently with stop clearing the list.
        rootViewsLock.acquire().use {
            if (added) {
                rootViews.add(WeakReference(root))
                recorder?.bind(root)
            } else {
                recorder?.unbind(root)
                // Removes every reference to this root; cleared references stay, because their
                // null never equals a live root.
                rootViews.removeAll { it.get() == root }
                // Example: add A, add B, then remove B; the recorder rebinds to A.
                val newRoot = rootViews.lastOrNull()?.get() // 回写上一个 DecorView
                if (newRoot != null && root != newRoot) {
                    recorder?.bind(newRoot)
                }
            }
        }
    }

    override fun onStart(activity: Activity) {
        // ignore
    }

    override fun onStop(activity: Activity) {
        // ignore
    }

    public override fun pause() {
        if (!initialize) {
            init()
        }
        if (!enableThisTime) {
            Logs.w(TAG, "pause: not enabled");
            return
        }
        recorder?.pause()
        ThreadManager.cancelFromDumpThread(periodicRunnable)
    }

    public override fun resume() {
        if (!initialize) {
            init()
        }
        if (!enableThisTime) {
            Logs.w(TAG, "resume: not enabled");
            return
        }
        recorder?.resume()
        // Cancelling first keeps a single capture chain running, and the first capture comes 100
        // ms later.
        ThreadManager.cancelFromDumpThread(periodicRunnable)
        ThreadManager.runInDumpThread(periodicRunnable, 100L)
    }

    public override fun start() {
        if (!initialize) {
            init()
        }
        if (!enableThisTime) {
            Logs.w(TAG, "start: not enabled");
            return
        }
        // A second start without stop returns here, so the recorder and its executor are built
        // only once per start/stop cycle.
        if (isRecording.getAndSet(true)) return
        recorderConfig = ScreenshotRecorderConfig.from(AppContextHolder.getContext(), options)
        val threadFactory = RecorderThreadFactory()
        // Each start gives the recorder its own new single-thread executor.
        recorder = ScreenshotRecorder(
            recorderConfig!!,
            options,
            mainLooperHandler,
            Executors.newSingleThreadScheduledExecutor(threadFactory), // 录屏线程，独立一个
            screenshotRecorderCallback
        )
        ThreadManager.cancelFromDumpThread(periodicRunnable)
        ThreadManager.runInDumpThread(periodicRunnable, 100L)
        // Avoids adding this listener twice when start runs again after stop.
        if (rootViewsSpy?.listeners?.contains(this) != true) {
            rootViewsSpy?.listeners?.add(this)
        }
        // When started in the background the recorder stays paused until onForeground calls
        // resume.
        if (!AppStateCallbackRegistry.isForeground(AppContextHolder.getContext())) { // 后台一开始就不抓取
            recorder?.pause()
        }
    }

    public override fun stop() {
        if (!initialize) {
            init()
        }
        if (!enableThisTime) {
            Logs.w(TAG, "stop: not enabled");
            return
        }
        rootViewsLock.acquire().use {
            // get() may return null for a view that has already been collected.
            for (it in rootViews) {
                recorder?.unbind(it.get())
            }
            rootViews.clear()
        }
        recorder?.close()
        recorder = null
        // Clearing the flag lets a later start build a new recorder.
        isRecording.set(false)
        ThreadManager.cancelFromDumpThread(periodicRunnable)
    }

    /**
     * Each factory numbers its own threads from 0, for example BuglyWindowRecorder-0, and marks
     * them daemon so they do not keep the process alive.
     */
    class RecorderThreadFactory : ThreadFactory {
        private var threadIndex = 0
        override fun newThread(r: Runnable): Thread {
            return Thread(r, "BuglyWindowRecorder-" + threadIndex++).apply { isDaemon = true }
        }
    }
}
