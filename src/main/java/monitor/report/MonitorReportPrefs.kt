/*
 * Wraps the private "monitor.report.sp" preferences file. One shared instance is reached through
 * holder.getInstance, which builds it with the context of the first call.
 */
package monitor.report

import android.content.Context
import android.content.SharedPreferences

class MonitorReportPrefs(con: Context) {

    companion object {
        @Volatile
        private var instance: MonitorReportPrefs? = null
        val holder = InstanceHolder()
    }

    val preferences: SharedPreferences =
        con.getSharedPreferences("monitor.report.sp", Context.MODE_PRIVATE)

    /** Rows created before this time were delivered; MetricStore sends only newer ones. */
    fun setLastSendSuccessTime(time: Long) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        preferences.edit().putLong("SP_KEY_LAST_SEND_SUCCESS_TIME", time).apply()
    }

    class InstanceHolder {
        @Synchronized
        fun getInstance(con: Context): MonitorReportPrefs =
            instance ?: synchronized(this) {
                // The second null check, made under the lock, stops two threads from each creating
                // an instance. Later calls ignore their context.
                instance ?: MonitorReportPrefs(con).also {
                    instance = it
                }
            }
    }
}
