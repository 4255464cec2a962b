/*
 * Receives the deleted file paths, logs how many there are, and updates the trash-bin entry's
 * count. It then records one use of the video or image clean function, chosen by the view model's
 * isFromQuickClean flag.
 */
package com.brilatia.clean.activity

import com.brilatia.clean.CleanFunctionLimiter
import com.google.android.gms.measurement.internal.z0_2

class DeletedFilesCallback(private val activity: QuickCleanActivity) : Function1<Any?, Unit> {

    /**
     * deletedFiles must be a List of strings; any other value fails at the casts.
     */
    override fun invoke(deletedFiles: Any?) {
        z0_2.b("QuickCleanActivityLog", "已经删除的文件数量: ${(deletedFiles as List<*>).size}")
        val trashBinEnter = activity.trashBinEnter
        trashBinEnter.updateCount(deletedFiles as List<String>)
        val cleanFunction = if (activity.cleanViewModel.isFromQuickClean)
            CleanFunctionLimiter.CleanFunction.VideoClean
        else
            CleanFunctionLimiter.CleanFunction.ImageClean
        CleanFunctionLimiter.countFunctionUse(cleanFunction)
    }
}
