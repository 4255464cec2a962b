/*
 * Maps package changes to hub events: an update becomes APP_INSTALL_UPDATE and an install becomes
 * APP_INSTALL, each logged first with the uninstalled-download count, while removals do nothing.
 */
package app.quavirix

import android.content.Context
import app.clean.stats.CleanStatsHelper
import com.brilatia.aegon.app.event.PackageEvent

class PackageEventListener : PackageEvent.PackageListener {
    override fun onPackageRemoved(context: Context, packageName: String) {

    }

    /**
     * Unlike the other callbacks, both parameters are nullable here, and neither is read.
     */
    override fun onAppUpdated(context: Context?, packageName: String?) {
        AppEventHub.logger.info("更新完成, 下载完成的的数量: ${CleanStatsHelper.countUninstalledDownloads()}")
        AppEventHub.dispatch(AppEventType.APP_INSTALL_UPDATE)
    }

    override fun onAppInstalled(context: Context, packageName: String) {
        AppEventHub.logger.info("安装完成, 下载完成的的数量: ${CleanStatsHelper.countUninstalledDownloads()}")
        AppEventHub.dispatch(AppEventType.APP_INSTALL)
    }
}
