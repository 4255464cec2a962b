package notifyreport

import android.content.Context
import com.brilatia.aegon.statistics.datong.DatongTracker

/**
 * Report params of the download notifications, reported as the "pop" element: shown (imp, by
 * DownloadNotificationManager) and clicked (clck, by DownloadNotificationReceiver).
 */
object PreferencesHolder {

    /** The notification's id and its kind (e.g. "download_pause_push"); a new map per call. */
    @JvmStatic
    fun buildPopParams(notificationId: Int, popType: String?): HashMap<String, Any?> {
        val params = HashMap<String, Any?>()
        params["pop_id"] = notificationId.toString()
        params["pop_type"] = popType ?: ""
        return params
    }

    /** Reports the click on the notification; the caller's map is not changed. */
    @JvmStatic
    fun reportPopClick(context: Context, params: Map<String, Any?>) {
        val data = HashMap<String, Any?>(params)
        data["eid"] = "pop"
        DatongTracker.reportEvent("clck", data)
    }
}
