/*
 * Refreshes the button from a null old state after an install event, once its attached package is
 * found installed.
 */
package com.community.common.views.downloadbutton

import android.content.Context
import com.brilatia.aegon.app.event.AppUpdateEvent
import app.booster.task.AppUtils

class AppInstallListener(private val button: CommunityDownloadButton) :
    AppUpdateEvent.AppUpdateListener {
    override fun onPackageInstalled(context: Context?) {
        val packageName = button.attachedPackageName ?: return
        // Long.MIN_VALUE is the lowest value a Long can hold, so no version number falls below it.
        if (AppUtils.isInstalledVersionAtLeast(context, packageName, Long.MIN_VALUE)) {
            button.refreshState(null, false)
        }
    }
}
