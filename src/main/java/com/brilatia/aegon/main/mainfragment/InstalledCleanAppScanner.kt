/*
 * Scans the clean targets whose apps are installed, then switches to the main dispatcher to
 * refresh the fragment's clean item.
 */
package com.brilatia.aegon.main.mainfragment

import com.brilatia.clean.appcleaner.AppCleanerManager
import com.community.application.CommunityApplicationLike
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object InstalledCleanAppScanner {

    suspend fun scan(fragment: MyFragment) {
        val installedTargets = AppCleanerManager.appTargets
            .filter { target ->
                val context = CommunityApplicationLike.getContext()
                // Targets with a null or empty package name are dropped. getPackageInfo throws for
                // packages that are not installed, and the catch turns that into false.
                !target.packageName.isNullOrEmpty() && try {
                    context.packageManager.getPackageInfo(target.packageName, 0)
                    true
                } catch (e: Exception) {
                    false
                }
            }
        val packageNames = installedTargets.map { it.packageName }.toList()
        AppCleanerManager.scan(packageNames, CleanScanListenerAdapter(), true)
        // The item update touches the RecyclerView adapter, so it runs on the main thread after
        // the scan returns.
        withContext(Dispatchers.Main) {
            ScanCleanItemUpdater.update(fragment)
        }
    }
}
