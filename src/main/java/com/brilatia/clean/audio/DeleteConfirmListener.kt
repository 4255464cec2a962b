/*
 * Confirms a delete: reports the click, starts the cleaning screen for the chosen files in audio
 * mode, flags the activity to reload when it resumes, drops the files from AudioCleanManager's
 * list and counts one use of the audio clean function.
 */
package com.brilatia.clean.audio

import android.content.DialogInterface
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.clean.CleanFunctionLimiter
import com.brilatia.clean.SubBigfileInfo
import com.brilatia.clean.activity.CleaningActivity
import com.brilatia.clean.activity.CleanMode
import com.zendedex.community.R

internal class DeleteConfirmListener(
    private val params: Map<String, Any?>,
    private val activity: AudioCleanActivity,
    private val files: ArrayList<SubBigfileInfo>,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        DatongTracker.reportEvent("dt_clck", params)
        // Each file path is rebuilt by joining its pathList with "/", so ["sdcard", "Music",
        // "a.mp3"] becomes "sdcard/Music/a.mp3".
        val filePaths = files.map { file -> file.pathList.joinToString("/") }.toTypedArray()
        val title = activity.getString(R.string.audio_cleaner_title)
        CleaningActivity.CleaningLauncher.startCleaningFromPaths(activity, filePaths, title, CleanMode.AUDIO_CLEAN)
        activity.needsRefresh = true
        // The files are removed from the shared list at once, so the reload on resume no longer
        // shows them.
        AudioCleanManager.audioFiles.removeAll(files)
        val function = CleanFunctionLimiter.CleanFunction.AudioClean
        CleanFunctionLimiter.countFunctionUse(function)
    }
}
