package webmonitor

import android.os.SystemClock
import android.util.Log
import android.view.View
import java.util.WeakHashMap

/**
 * Times page loads of the app's web views: a load starts at onPageStarted (or when a view is first
 * monitored) and ends when the progress reaches 100; the load time is logged once per load.
 */
object WebViewMonitor {
    private const val TAG = "WebViewMonitor"

    private val startTimes = WeakHashMap<View, Long>()

    /** Starts watching a web view; its current load counts from now. */
    @JvmStatic
    @Synchronized
    fun monitor(view: View?) {
        if (view != null && !startTimes.containsKey(view)) {
            startTimes[view] = SystemClock.elapsedRealtime()
        }
    }

    @JvmStatic
    @Synchronized
    fun onPageStarted(view: View?) {
        if (view != null) {
            startTimes[view] = SystemClock.elapsedRealtime()
        }
    }

    /** At progress 100 the load of the view ends and its time is logged. */
    @JvmStatic
    @Synchronized
    fun onProgressChanged(progress: Int, view: View?) {
        if (view == null || progress < 100) {
            return
        }
        val start = startTimes.remove(view) ?: return
        Log.i(TAG, "page loaded in ${SystemClock.elapsedRealtime() - start} ms")
    }

    @JvmStatic
    fun reportProgress(progress: Int, view: View?) = onProgressChanged(progress, view)

    /** The monitor for Java callers. */
    class Singleton private constructor() {
        companion object {
            @JvmField
            val INSTANCE: WebViewMonitor = WebViewMonitor
        }
    }
}
