package monitor

import android.os.SystemClock
import android.webkit.WebView
import com.tencent.qqlive.module.videoreport.inner.VideoReportInner
import java.util.WeakHashMap

/**
 * Watches the app's web views: each monitored view's page start time is kept, and when its
 * progress reaches 100 the load time is reported once ("web_page_load", with the url).
 */
object WebViewMonitor {

    /** The monitored views (held as long as the monitor knows them). */
    @JvmField
    val webViews: HashSet<WebView> = HashSet()

    private val startTimes = WeakHashMap<WebView, Long>()

    val instance: WebViewMonitor
        get() = this

    object Singleton {
        @JvmField
        val INSTANCE: WebViewMonitor = WebViewMonitor
    }

    @JvmStatic
    fun monitor(view: WebView?) {
        if (view == null) return
        synchronized(this) { webViews.add(view) }
    }

    @JvmStatic
    fun onPageStarted(view: WebView?) {
        if (view == null) return
        monitor(view)
        synchronized(this) { startTimes[view] = SystemClock.elapsedRealtime() }
    }

    @JvmStatic
    fun onProgressChanged(progress: Int, view: WebView?) {
        if (view == null || progress < 100) return
        val start = synchronized(this) { startTimes.remove(view) } ?: return
        val params = HashMap<String, Any?>()
        params["url"] = view.url
        params["load_time"] = SystemClock.elapsedRealtime() - start
        VideoReportInner.getInstance().reportEvent("web_page_load", view, params)
    }
}
