/*
 * Confirms an app clean from a dialog. It sends the prepared click event, opens the cleaning
 * screen for the selected files, then cleans them in the background and counts one AppClean use.
 */
package com.brilatia.clean.activity

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.clean.CleanFunctionLimiter
import com.brilatia.clean.appcleaner.core.RubbishNode
import com.zendedex.community.R
import file2.FileEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CleanConfirmListener(val params: Map<String,Any>,
                           val activity: com.brilatia.clean.activity.AppCleanFileListActivity, val rubbish: RubbishNode, val selectedFiles: List<FileEntry>): DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
    DatongTracker.trackEvent("dt_clck", params)
    CleaningActivity.CleaningLauncher.startCleaning(activity, selectedFiles, activity.getString(R.string.app_clean_title), CleanMode.APP_CLEAN, true, false);
    // Cleaning runs on the IO dispatcher in the activity's lifecycleScope, so onClick returns at
    // once and the use is counted before cleaning ends.
    activity.lifecycleScope.launch(Dispatchers.IO) {
      CleanSelectedFilesLambda(rubbish, selectedFiles, activity)()
    }

    CleanFunctionLimiter.countFunctionUse(CleanFunctionLimiter.CleanFunction.AppClean)
  }
}
