/*
 * Starts cleaning every file selected on the app clean scan screen. It collects the selected files
 * from the adapter's root node and each extra rubbish node, then opens the cleaning screen in app
 * clean mode. Afterwards it updates the scanned rule's bookkeeping and counts the function use.
 */
package com.brilatia.clean.activity

import com.brilatia.clean.CleanFunctionLimiter
import com.brilatia.clean.appcleaner.AppCleanerManager
import com.brilatia.clean.appcleaner.core.RubbishNode
import com.zendedex.community.R
import file2.FileEntry

internal object CleanAllCoroutine {

    fun run(activity: AppCleanScanActivity) {
        val nodes = ArrayList<FileEntry>()

        val rootNode = activity.rubbishAdapter.rootEntity
        val allNodes = ArrayList<RubbishNode>()
        rootNode?.let(allNodes::add)
        allNodes.addAll(activity.extraRubbishMap.values)

        allNodes.forEach { node ->
            nodes.addAll(node.getSelectedFiles())
        }

        val title = activity.getString(R.string.app_clean_title)
        CleaningActivity.CleaningLauncher.startCleaning(
            activity, nodes, title,
            CleanMode.APP_CLEAN,
            finishCurrent = true,
            moveToRecycleBin = false
        )

        // With no scan rule or id, this step is skipped; otherwise the rule joins unusableIds and
        // loses its stored last scan size.
        activity.scanRule?.id?.let { ruleId ->
            AppCleanerManager.unusableIds.add(ruleId)
            AppCleanerManager.ruleRegistry.value.lastScanSizes.remove(ruleId)
        }

        CleanFunctionLimiter.countFunctionUse(CleanFunctionLimiter.CleanFunction.AppClean)
    }
}
