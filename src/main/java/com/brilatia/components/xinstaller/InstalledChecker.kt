package com.brilatia.components.xinstaller

import app.shell.ShellSettings

/**
 * Whether an install may go through a session the user pre-approved (Android 14): the remote
 * config "InstallerUsePreApproval", which RainbowConfigs fetches into the shell settings, turns it
 * on ("1" or "true").
 */
object InstalledChecker {

    @JvmStatic
    fun preApprovalCheck(packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) {
            return false
        }
        val value = ShellSettings.getDataString(XInstaller.getApplication(), "InstallerUsePreApproval", "")
        return value == "1" || value.equals("true", ignoreCase = true)
    }
}
