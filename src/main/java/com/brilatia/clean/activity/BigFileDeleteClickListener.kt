/*
 * Handles the positive button of the big-file delete dialog. It collects the selected files from
 * the shared repository and passes their paths to the cleaning screen in big-file mode. It then
 * logs a click event and counts one large-file use.
 */
package com.brilatia.clean.activity

import app.bigfile.clean.BigFileRepository
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.clean.CleanFunctionLimiter
import com.zendedex.community.R

class BigFileDeleteClickListener(
    private val activity: BigFileCleanActivity,
    private val trackParams: Map<String, Any>
) : android.content.DialogInterface.OnClickListener {

    override fun onClick(dialog: android.content.DialogInterface, which: Int) {
        // The flag is raised first, even when no file is selected and the path array ends up
        // empty.
        activity.needsRefresh = true
        val selectedPaths = ArrayList<String>()
        for (fileInfo in BigFileRepository.files) {
            if (fileInfo.isSelect) {
                // Only the first entry of each selected file's path list is used, so every
                // selected file needs at least one path.
                selectedPaths.add(fileInfo.pathList[0])
            }
        }
        CleaningActivity.CleaningLauncher.startCleaningFromPaths(
            activity,
            selectedPaths.toTypedArray(),
            activity.getResources().getString(R.string.big_file_scan),
            CleanMode.BIG_FILE_CLEAN
        )
        DatongTracker.logEvent("dt_clck", trackParams)
        CleanFunctionLimiter.countFunctionUse(CleanFunctionLimiter.CleanFunction.LargeFile)
    }
}
