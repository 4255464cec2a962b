/*
 * Refreshes the button from a null old state when its attached package is added or removed, and
 * ignores replacements.
 */
package com.community.common.views.downloadbutton

import android.content.Context
import com.brilatia.aegon.app.event.PackageEvent

class PackageChangeListener(private val button: CommunityDownloadButton) :
    PackageEvent.PackageListener {
    override fun onPackageReplaced(context: Context?, packageName: String?) {
        // Do nothing.
    }

    override fun onPackageRemoved(context: Context?, packageName: String?) {
        // Kotlin's == on nullable strings is true for two nulls, so a null packageName matches a
        // button with no attached package.
        if (packageName == button.attachedPackageName) {
            CommunityDownloadButton.LOG.info("package removed: $packageName")
            button.refreshState(null, false)
        }
    }

    override fun onPackageAdded(context: Context?, packageName: String?) {
        if (packageName == button.attachedPackageName) {
            CommunityDownloadButton.LOG.info("package added: $packageName")
            button.refreshState(null, false)
        }
    }
}
