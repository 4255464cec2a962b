package tracking

import app.network.ReportDispatcher2

/** Tracks a booster event: it goes out as a monitor report (entries with null values are left out). */
object EventTracker {
    @JvmStatic
    fun track(event: String, params: Map<String, Any?>?) {
        ReportDispatcher2.reportDefaultMonitor2(event, params)
    }
}
