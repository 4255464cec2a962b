/*
 * Connects CleaningActivity to DeleteCallback. onFinished sets the page image for the clean mode,
 * starts the cleaning animation and shows flipper child 0. onProgress logs the sizes and passes
 * the deleted amount to the cleaning page. onResult sends the deleted count and the success flag
 * to CleaningActivity.onDeleteFinished.
 */
package com.brilatia.clean.activity

import com.brilatia.clean.DeleteCallback
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.FirebaseLog
import garbage2.GarbageSizeUtils

class CleaningActivityListener(
    val activity: CleaningActivity,
) : DeleteCallback {
    override fun onFinished() {
        FirebaseLog.log(
            "CleaningActivityLog",
            "startDelete, paths: ${activity.fileList.size}",
        )
        // Modes other than audio, image and video keep whatever images the page already has.
        when (activity.source) {
            CleanMode.AUDIO_CLEAN -> {
                activity.cleaningPage.setCustomImages(listOf(R.drawable.icon_clean_audio))
            }
            CleanMode.IMAGE_CLEAN -> {
                activity.cleaningPage.setCustomImages(listOf(R.drawable.icon_image_clean))
            }
            CleanMode.VIDEO_CLEAN -> {
                activity.cleaningPage.setCustomImages(listOf(R.drawable.icon_video_clean))
            }
            else -> {
            }
        }
        activity.cleaningPage.garbageCleaningView?.startCleaningAnimation()

        activity.flipper.setDisplayedChild(0)
    }

    override fun onProgress(total: Long, alreadyDeleted: Long, remaining: Long) {
        // The formatted size only goes into the log; the page gets the raw byte count.
        val formatSize = GarbageSizeUtils.formatSize(alreadyDeleted, "0.#")
        FirebaseLog.log(
            "CleaningActivityLog",
            "processChange, total: $total, alreadyDeleted: $alreadyDeleted" +
                ", remaining: $remaining, 展示大小: $formatSize"
        )

        // The progress shown is the amount already deleted, not the amount remaining.
        activity.cleaningPage.setCleanProcess(alreadyDeleted)
    }

    override fun onResult(deleted: Long, success: Boolean) {
        CleaningActivity.onDeleteFinished(activity, success, deleted)
    }
}
