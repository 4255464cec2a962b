package com.tencent.bugly.common.looper

import android.os.Looper
import android.os.SystemClock
import android.util.Printer

/*
 * Stand-in for Bugly Pro (com.tencent.bugly), which no registry serves: a crash and performance reporting service is not rebuilt. Watches a looper through its message logging: a line starting with ">>>>> Dispatching"
 * opens a message, one starting with "<<<<< Finished" closes it; each open listener hears both,
 * the end with the cost in milliseconds.
 */
class LooperDispatchWatcher private constructor(private val looper: Looper) : Printer {
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<ILooperDispatchListener>()
    private var startMs = 0L

    override fun println(x: String) {
        if (x.startsWith(">>>>> Dispatching")) {
            startMs = SystemClock.uptimeMillis()
            for (l in listeners) if (l.isOpen()) l.onDispatchStart(x, startMs)
        } else if (x.startsWith("<<<<< Finished")) {
            val now = SystemClock.uptimeMillis()
            for (l in listeners) if (l.isOpen()) l.onDispatchEnd(x, startMs, now - startMs)
        }
    }

    companion object {
        private val watchers = HashMap<Looper, LooperDispatchWatcher>()

        @JvmStatic
        @Synchronized
        fun register(looper: Looper, listener: ILooperDispatchListener) {
            val watcher = watchers.getOrPut(looper) {
                LooperDispatchWatcher(looper).also { looper.setMessageLogging(it) }
            }
            if (!watcher.listeners.contains(listener)) watcher.listeners.add(listener)
        }

        @JvmStatic
        @Synchronized
        fun unregister(looper: Looper, listener: ILooperDispatchListener) {
            val watcher = watchers[looper] ?: return
            watcher.listeners.remove(listener)
            if (watcher.listeners.isEmpty()) {
                looper.setMessageLogging(null)
                watchers.remove(looper)
            }
        }

        /** Registers listener on looper (the form the app's posted tasks call). */
        @JvmStatic
        fun a(looper: Looper, listener: ILooperDispatchListener) = register(looper, listener)
    }
}
