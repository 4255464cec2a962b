/*
 * When a background install starts, this records whether it is an update, reports and broadcasts
 * the start, and sends a PACKAGE_ADDING event for the asset's package.
 */
package com.brilatia.components.xinstaller

import android.os.Bundle
import app.booster.task.AppUtils
import app.booster.task.AppWatcherManager

class InstallStartHandler(private val receiver: BackgroundInstaller) :
    (MutableMap<String, Any?>) -> Unit {
    override fun invoke(tags: MutableMap<String, Any?>) {
        BackgroundInstaller.LOG.info("onInstall tags[$tags]")
        // Throws if package_name is missing or is not a String.
        val packageName = tags["package_name"] as String
        tags["is_update_task"] = AppUtils.isAppInstalled(packageName)
        InstallStatReporter.reportStart(tags)
        receiver.options?.sendInstallStartBroadcast(Bundle())
        AppWatcherManager.sendPackageEvent(
            receiver.context!!,
            "PACKAGE_ADDING",
            receiver.assetInfo?.packageName ?: "",
            receiver.assetInfo
        )
    }
}
