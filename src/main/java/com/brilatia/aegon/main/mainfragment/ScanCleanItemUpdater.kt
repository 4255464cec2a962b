/*
 * Writes the finished app-clean total into the matching row of the fragment's clean list and
 * redraws only that row.
 */
package com.brilatia.aegon.main.mainfragment

import com.brilatia.clean.CleanFunctionLimiter.CleanFunction
import com.brilatia.clean.appcleaner.AppCleanerManager
import com.brilatia.aegon.main.mainfragment.my.clean.CleanAdapter
import garbage2.GarbageSizeUtils

object ScanCleanItemUpdater {
    fun update(fragment: MyFragment) {
        // Returns without changes when the extra view is missing or its adapter is not a
        // CleanAdapter.
        val adapter = fragment.getCleanExtraView()?.adapter as? CleanAdapter ?: return
        val index = adapter.items.indexOfFirst {
            it.function == CleanFunction.AppClean
        }

        // indexOfFirst gives -1 when no AppClean item is present, and then nothing is updated.
        if (index >= 0) {
            val cleanItem = adapter.items[index]

            cleanItem.loading = false
            cleanItem.setCleanInfo(
                GarbageSizeUtils.formatSizeWithUnit(
                    AppCleanerManager.totalSize()
                )
            )
            // Redraws only this row rather than the whole list.
            adapter.notifyItemChanged(index)
        }
    }
}
