/*
 * Builds the app list for the notification block settings screen. It keeps the installed packages
 * that pass the filter and splits them by whether NotificationCleanManager.closedApps holds their
 * package name. A nested updater then sorts each group and replaces all of the adapter's groups,
 * allowed group first and closed group second. Package scanning and label loading run on the
 * caller's dispatcher, and only the update moves to the main thread.
 */
package com.brilatia.clean.notification

import android.content.pm.ApplicationInfo
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.community.main.me.ComparatorUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object NotificationBlockRefreshCoroutine {
    suspend fun refresh(activity: NotificationBlockSettingActivity){
        // In the filter below && binds before ||, so a package in excludedPackages is kept even
        // when it is a system app or this app itself.
        val packageManager = activity.packageManager
        // Non-system apps other than this one, plus the packages that are always listed
        val appList = packageManager.getInstalledApplications(0).filter {
            (it.flags and ApplicationInfo.FLAG_SYSTEM) == 0 && it.packageName != activity.packageName || it.packageName in NotificationCleanManager.excludedPackages
        }
        val openList = arrayListOf<NotificationPermissionItem>()
        val closeList = arrayListOf<NotificationPermissionItem>()

        for (app in appList) {
            // loadLabel falls back to the package name when an app has no label, so every item
            // gets a name.
            val item = NotificationPermissionItem(app.packageName, app.loadLabel(packageManager).toString())
            // closedApps is re-read for each app; a package found there goes only to
            // closeList, every other one only to openList.
            if (app.packageName in NotificationCleanManager.closedApps){
                closeList.add(item)
            } else {
                openList.add(item)
            }
        }

        // Only this step touches the activity's adapter and loading view, so only it is moved to
        // the main thread.
        withContext(Dispatchers.Main){
            NotificationBlockUpdateCoroutine.update(
                activity,
                openList,
                closeList
            )
        }

    }

    private object NotificationBlockUpdateCoroutine{
        fun update(
            activity: NotificationBlockSettingActivity,
            openList: ArrayList<NotificationPermissionItem>,
            closeList: ArrayList<NotificationPermissionItem>
        ){
            // Both groups are sorted here on the main thread before replaceAllGroups runs. The
            // allowed list is passed with true and the closed list with false.
            activity.adapter.replaceAllGroups(
                listOf(
                    NotificationGroupItem(openList.sortedWith(OpenedItemComparator()), activity.getString(R.string.notification_allowed), true),
                    NotificationGroupItem(closeList.sortedWith(ClosedItemComparator()), activity.getString(R.string.notification_closed), false)
                )
            )
            // The loading view is hidden only after the sorted groups are in place, so it stays
            // visible while sorting runs.
            activity.loadingView.hideAll()
        }

        // Most recently updated apps first
        private class OpenedItemComparator : Comparator<NotificationPermissionItem> {
            override fun compare(o1: NotificationPermissionItem, o2: NotificationPermissionItem): Int {
                // o2's time is read into lastUpdateTime1 and o1's into lastUpdateTime2, so
                // compareValues gets the pair in reversed order. Every comparison looks up both
                // PackageInfo records again.
                val lastUpdateTime1 = CommunityApplicationLike.getContext().packageManager.getPackageInfo(o2.packageName, 0).lastUpdateTime
                val lastUpdateTime2 = CommunityApplicationLike.getContext().packageManager.getPackageInfo(o1.packageName, 0).lastUpdateTime
                return ComparatorUtils.compareValues(lastUpdateTime1, lastUpdateTime2)
            }

        }

        // Most recently updated apps first
        private class ClosedItemComparator : Comparator<NotificationPermissionItem> {
            override fun compare(o1: NotificationPermissionItem, o2: NotificationPermissionItem): Int {
                // Same reversed argument order and per-call PackageInfo lookups as
                // OpenedItemComparator.
                val lastUpdateTime1 = CommunityApplicationLike.getContext().packageManager.getPackageInfo(o2.packageName, 0).lastUpdateTime
                val lastUpdateTime2 = CommunityApplicationLike.getContext().packageManager.getPackageInfo(o1.packageName, 0).lastUpdateTime
                return ComparatorUtils.compareValues(lastUpdateTime1, lastUpdateTime2)
            }
        }
    }

}
