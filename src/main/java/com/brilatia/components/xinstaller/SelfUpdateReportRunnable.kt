package com.brilatia.components.xinstaller

import androidx.core.content.pm.PackageInfoCompat
import app.prefs.SpUtils
import com.community.application.CommunityApplicationLike
import com.synetix.components.clientupdatev2.UpdateReporter

/**
 * Posted at every splash start. Once the app runs the version that a self-update installed (the
 * version code and tactics id that UpdateReporter.UpdateRecorder recorded before the install),
 * the update is reported as done (tactics stage 3) and the record is cleared, so it is reported
 * only once.
 */
class SelfUpdateReportRunnable : Runnable {
    override fun run() {
        val context = CommunityApplicationLike.getContext()
        val sp = SpUtils.getNamedInstance(context, "")
        val recordedCode = sp.prefs.getInt("update_version_code", 0)
        val tacticsId = sp.prefs.getString("update_version_tactics_id", "").orEmpty()
        if (recordedCode <= 0 || tacticsId.isEmpty()) {
            return
        }
        val installedCode = try {
            PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
        } catch (e: Exception) {
            0L
        }
        // The update has not run yet (the old version still starts).
        if (installedCode < recordedCode) {
            return
        }
        UpdateReporter.UpdateRecorder.reportEvent(context, tacticsId, 3, true)
        sp.remove2("update_version_code", false)
        sp.remove2("update_version_tactics_id", false)
    }
}
