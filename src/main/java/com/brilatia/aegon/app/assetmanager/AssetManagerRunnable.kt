/*
 * Runs one deferred action on target, picked by mode: 0 reports a status change to a callback, 1
 * installs the activity's pending downloaded file and then clears it, and any other value runs the
 * animator's fade-out. Each branch casts target to its own type, so a target that does not match
 * its mode throws when run.
 */
package com.brilatia.aegon.app.assetmanager

import com.brilatia.aegon.download.DownloadIdUtils
import com.community.main.me.vip.VipMilestoneEnterAnimator
import upload.TaskCallback

/** Runs one of several deferred actions on [target], chosen by [mode]. */
class AssetManagerRunnable(
    val target: Any?,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val callback = target as AssetHandlers.Callback2?
                (callback as TaskCallback?)?.onStatusChanged(AddressFormatter.OtherPrePare)
            }

            1 -> {
                val activity = target as com.brilatia.aegon.main.base.BaseActivity
                DownloadIdUtils.installDownloadedFile(
                    activity.getActivityContext(),
                    activity.pendingInstallTask!!.getDownloadFilePath(),
                    activity.pendingInstallTask!!.getAsset(),
                    activity.pendingInstallTask,
                    "DeskFloatWindow"
                )
                // Cleared only after the install call, because the arguments above read it; a
                // mode-1 run needs it non-null.
                activity.pendingInstallTask = null
            }

            else -> VipMilestoneEnterAnimator.fadeFlashOut(target as VipMilestoneEnterAnimator)
        }
    }
}
