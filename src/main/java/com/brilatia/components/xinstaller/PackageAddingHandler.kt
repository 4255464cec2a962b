/*
 * Activity counterpart of the background start handler. It records whether the install is an
 * update, reports and broadcasts the start, shows the installing view, and sends PACKAGE_ADDING.
 */
package com.brilatia.components.xinstaller

import android.os.Bundle
import androidx.core.view.isVisible
import app.booster.task.AppUtils
import app.booster.task.AppWatcherManager

class PackageAddingHandler(private val receiver: XInstallerActivity) :
    (MutableMap<String, Any?>) -> Unit {
    override fun invoke(tags: MutableMap<String, Any?>) {
        // Throws if package_name is missing or is not a String.
        val packageName = tags["package_name"] as String
        // The flag is written into tags before reportStart, so the start report includes it.
        tags["is_update_task"] = AppUtils.isAppInstalled(packageName)
        InstallStatReporter.reportStart(tags)
        receiver.options?.sendInstallStartBroadcast(Bundle())
        receiver.installingStatusView?.isVisible = true
        AppWatcherManager.sendPackageEvent(
            receiver,
            "PACKAGE_ADDING",
            receiver.assetInfo?.packageName ?: "",
            receiver.assetInfo
        )
    }
}
