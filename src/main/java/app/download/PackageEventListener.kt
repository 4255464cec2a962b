/*
 * Keeps CommunityDownloadButton.openPackages in step with package events: an added package name is
 * inserted, a removed one is taken out, and null names and change events are ignored.
 */
package app.download

import android.content.Context
import com.brilatia.aegon.app.event.PackageEvent
import com.community.common.views.downloadbutton.CommunityDownloadButton

class PackageEventListener : PackageEvent.PackageListener {
    override fun onPackageAdded(context: Context, packageName: String?) {
        if (packageName != null) {
            CommunityDownloadButton.openPackages.add(packageName)
        }
    }

    override fun onPackageRemoved(context: Context, packageName: String?) {
        if (packageName != null) {
            CommunityDownloadButton.openPackages.remove(packageName)
        }
    }

    override fun onPackageChanged(context: Context, packageName: String?) {
    }
}
