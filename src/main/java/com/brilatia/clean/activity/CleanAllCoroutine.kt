package com.brilatia.clean.activity

import com.brilatia.clean.CleanFunctionLimiter
import com.brilatia.clean.appcleaner.AppCleanerManager
import com.brilatia.clean.appcleaner.core.RubbishNode
import com.zendedex.community.R
import file2.FileEntry

internal object CleanAllCoroutine {

    /**
     * Collects selected files from the root node and every extra rubbish node, starts the cleaning
     * screen, then updates rule bookkeeping and counts one AppClean use.
     */
    fun run(activity: AppCleanScanActivity) {
        val nodes = ArrayList<FileEntry>()

        val rootNode = activity.rubbishAdapter.getRootNode()
        val allNodes = ArrayList<RubbishNode>()
        // A null root is skipped, so only the extra nodes contribute.
        rootNode?.let(allNodes::add)
        allNodes.addAll(activity.getExtraRubbishMap().values)

        allNodes.forEach { node ->
            nodes.addAll(node.getSelectedFiles())
        }

        val title = activity.getString(R.string.app_clean_title)
        CleaningActivity.CleaningLauncher.startCleaning(
            activity, nodes, title,
            CleanMode.APP_CLEAN,
            isAppClean = true,
            isAutoMode = false
        )

        // Without a rule id the rule steps are skipped, but the use is still counted.
        activity.getRuleId()?.let { ruleId ->
            AppCleanerManager.markAppUnusable(ruleId)
            AppCleanerManager.getRuleRegistry().invalidateCache(ruleId)
        }

        CleanFunctionLimiter.countFunctionUse(CleanFunctionLimiter.CleanFunction.AppClean)
    }
}
