/*
 * Serves clean-screen counters, preferring values from the CleanStats snapshot in currentStats and
 * falling back when that snapshot is null or its field does not parse. Callers assign currentStats
 * before reading batteryOptStatusNum or countUninstalledDownloads, since a null snapshot sends
 * both to their fallbacks. The download fallback walks the download manager's task list and checks
 * each task's package against the installed-app registry.
 */
package app.clean.stats

import app.booster.task.InstalledAppManager
import app.globals.AppContextHolder
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.clean.activity.BatteryOptManager
import com.community.application.CommunityApplicationLike

object CleanStatsHelper {

    var currentStats: CleanStats? = null

    /**
     * Built only on first access; every field is empty, so its init stores no battery time.
     */
    val statsLazy = lazy { CleanStats("", "", "", "", "", "", "", "", "", "", "", "", "", "", "") }

    // Zero right after an optimization; otherwise the stored value or the manager's fallback.
    val batteryOptStatusNum: Int
        get() {
            if (BatteryOptManager.isRecentlyOptimized()) {
                return 0
            }
            // Example: a stored "3" returns 3, while "" or "x" parses to null and falls through to
            // BatteryOptManager.randomValue.
            val statsVal: String? = currentStats?.batteryOptStatusNum
            return (if (currentStats != null)
                statsVal?.toIntOrNull()
            else {
                null
            })
                ?: BatteryOptManager.randomValue
        }

    // Uses the stored count when present; otherwise counts finished downloads whose app is not installed.
    fun countUninstalledDownloads(): Int {
        // A stored count that does not parse, such as an empty string, falls through to the live
        // count below, the same as a null snapshot.
        return currentStats?.downloadedAppCount.let { countVal ->
            if (currentStats != null) {
                countVal?.toIntOrNull()
            } else {
                null
            }
        } ?: run {
            val sysAppMap = AppContextHolder.loader
            val lastDownTaskList = DownloadManager.getInstance(CommunityApplicationLike.getContext()).getTaskList()
            if (lastDownTaskList.isEmpty()) {
                return 0
            } else {
                val uninstallTaskList = ArrayList<DownloadTask>()
                // A task counts only if it finished successfully and its package is not reported
                // installed, so failed or unfinished downloads never add to the total.
                lastDownTaskList.forEach { task ->
                    if (task.isSuccess && !InstalledAppManager.getInstance(CommunityApplicationLike.getContext())
                            .isInstalled(task.simpleDisplayInfo?.getPackageName())
                    ) {
                        uninstallTaskList.add(task)
                    }
                }
                return uninstallTaskList.size
            }
        }
    }
}
