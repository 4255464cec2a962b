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

    class InstanceHolder {
        @Synchronized
        fun getInstance(con: Context): MonitorReportPrefs =
            instance ?: synchronized(this) {
                instance ?: MonitorReportPrefs(con).also {
                    instance = it
                }
            }
    }
}
