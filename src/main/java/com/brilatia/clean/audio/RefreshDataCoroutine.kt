/*
 * Reloads the page of an AudioCleanActivity: without storage permission it shows the empty failure
 * state and a dialog, and flags the activity to check permission again. With permission it waits
 * for AudioCleanManager.getFiles, clears every selection, hands the sorted list to the adapter and
 * fills in the total size and the file count. The loading view ends up hidden, or shows the empty
 * failure text when there are no rows.
 */
package com.brilatia.clean.audio

import com.brilatia.aegon.utils.PermissionDialogHelper
import com.brilatia.clean.SubBigfileInfo
import com.zendedex.community.R
import com.community.main.me.ComparatorUtils
import app.filetools.CleanStats
import garbage2.GarbageSizeUtils

class RefreshDataCoroutine(private val activity: AudioCleanActivity) {

    suspend fun refreshData() {
        if (!PermissionDialogHelper.hasStoragePermission()) {
            activity.loadingView.showFailureCode(R.string.load_failed_empty)
            CleanStats.showDialog(activity, activity,
                null,
                8
            )
            // Set before returning so the activity knows to check the permission again.
            activity.needsPermissionRecheck = true
            return
        }
        with(activity) {
            loadingView.showLoading(true)
            val fileList = AudioCleanManager.getFiles()
            fileList.forEach {
                // Entries come back unselected on each refresh, so setData computes a selectedSize
                // of 0.
                it.isSelect = false
            }
            cleanAdapter.setData(fileList.sortedWith(SizeSortComparator(this)))
            val totalSize = fileList.sumOf { it.size }
            val formatSizeWithUnit = GarbageSizeUtils.formatSizeWithUnit(totalSize)
            // Split the formatted size into the number part and the unit part
            val lastNumIndex = formatSizeWithUnit.lastIndexOfAny("0123456789".toCharArray())
            if (lastNumIndex >= 0) {
                emptyStateView.text = formatSizeWithUnit.subSequence(0, lastNumIndex + 1)
                contentContainer.text = formatSizeWithUnit.substring(lastNumIndex + 1)
            } else {
                emptyStateView.text = "0"
                contentContainer.text = "B"
            }

            // Only counts above one use the plural string, so 0 and 1 both use x_file.
            if (fileList.size > 1) {
                footerView.text = activity.getString(R.string.x_files, "${fileList.size}")
            } else {
                footerView.text = activity.getString(R.string.x_file, "${fileList.size}")
            }
            // Reads the adapter after setData, so this reflects the list just loaded.
            if (cleanAdapter.itemCount == 0) {
                loadingView.showFailureCode(R.string.load_failed_empty)
            } else {
                loadingView.hideAll()
            }
            AudioCleanActivity.reportPageStats(this)
        }
    }

    class SizeSortComparator(
        private val activity: AudioCleanActivity,
    ) : java.util.Comparator<SubBigfileInfo> {
        override fun compare(
            bigfileInfo1: SubBigfileInfo,
            bigfileInfo2: SubBigfileInfo,
        ): Int {
            // isLoading is read on each comparison; when it is false the sizes are negated, which
            // reverses the order ComparatorUtils.compare would give for the raw sizes.
            val count1 = if (activity.isLoading) {
                bigfileInfo1.size
            } else {
                -bigfileInfo1.size
            }
            val count2 = if (activity.isLoading) {
                bigfileInfo2.size
            } else {
                -bigfileInfo2.size
            }
            return ComparatorUtils.compare(count1, count2)
        }
    }
}
