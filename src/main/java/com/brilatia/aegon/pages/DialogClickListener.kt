/*
 * Dialog button listener where type picks one of two actions, and param and target are cast
 * differently for each. Type 0 treats target as an AssetInfo and param as a Context, and installs
 * the asset only when storage space is enough for its size. Any other type reports a click event
 * with param as the event map and counts one use of the duplicate-file function. It then starts
 * the cleaning screen for the paths selected in the DuplicateCleanActivity target.
 */
package com.brilatia.aegon.pages

import android.content.Context
import android.content.DialogInterface
import com.brilatia.aegon.app.assetmanager.AssetFileManager
import com.brilatia.aegon.app.model.AssetInfo
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.clean.CleanFunctionLimiter
import com.brilatia.clean.activity.CleanMode
import com.brilatia.clean.activity.CleaningActivity
import com.brilatia.clean.activity.DuplicateCleanActivity
import com.brilatia.clean.duplicate.DuplicateListUtils
import com.zendedex.community.R

class DialogClickListener(private val type: Int, private val param: Any?, private val target: Any?) : DialogInterface.OnClickListener {
  @Suppress("UNCHECKED_CAST")
  override fun onClick(dialog: DialogInterface?, which: Int) {
    when (type) {
      0 -> {
        val info = target as AssetInfo
        val size = info.size
        val context = param as Context
        // 存储空间足够时再处理该安装包
        if (AssetFileManager.checkStorageSpace(context, size)) {
          AssetFileManager.installAsset(
            context, info.filePath, info.type,
            "ManagementShowDialog"
          )
        }
      }
      else -> {
        DatongTracker.reportEvent("dt_clck", param as Map<String, Any?>)
        CleanFunctionLimiter.countFunctionUse(CleanFunctionLimiter.CleanFunction.DuplicateFile)
        val activity = target as DuplicateCleanActivity
        // The `!!` requires the entries LiveData to already hold a value; a null value throws.
        val selected = activity.viewModel.entriesLiveData.value!!
        val paths = DuplicateListUtils.getSelectedPaths(selected).toTypedArray()
        val title = activity.getString(R.string.duplicate_files)
        CleaningActivity.CleaningLauncher.startCleaningFromPaths(activity, paths, title, CleanMode.DUPLICATE)
      }
    }
  }
}
