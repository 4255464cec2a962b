/*
 * Rebuilds the ad cards in an app-management adapter's footer when an installed or updated package
 * appears among the cached recommend cards. The install and update handlers run the same checks in
 * the same order and finish with a full adapter refresh, while removal is ignored. For a
 * DownloadManageAdapter the adapter itself is passed as the filter list, so packages already in
 * its rows are left out of the rebuilt cards.
 */
package app.manage.ad

import android.content.Context
import app.download.list.DownloadManageAdapter
import com.brilatia.aegon.app.event.PackageEvent
import com.brilatia.aegon.pages.app_manage.adapter.AppManageAdapter

class AppManageAdListener(private val adapter: AppManageAdapter) : PackageEvent.Listener {

    override fun onPackageInstalled(context: Context, packageName: String?) {
        // A footer with no items is left untouched, so a list that never got ad cards does not get
        // them from a package event.
        if (adapter.footerItems.isEmpty()) return
        if (packageName == null) return
        if (!AppManageAdManager.containsPackage(packageName)) return
        // The adapter doubles as the filter list here, so its own rows' package names are left
        // out. Other adapters rebuild the cards with no exclusions.
        if (adapter is DownloadManageAdapter) {
            AppManageAdManager.filterAndAppendAds(adapter, adapter)
        } else {
            AppManageAdManager.appendAdsToFooter(adapter)
        }
        adapter.notifyDataSetChanged()
    }

    override fun onPackageUpdated(context: Context, packageName: String?) {
        if (adapter.footerItems.isEmpty()) return
        if (packageName == null) return
        if (!AppManageAdManager.containsPackage(packageName)) return
        if (adapter is DownloadManageAdapter) {
            AppManageAdManager.filterAndAppendAds(adapter, adapter)
        } else {
            AppManageAdManager.appendAdsToFooter(adapter)
        }
        adapter.notifyDataSetChanged()
    }

    override fun onPackageRemoved(context: Context, packageName: String?) {}
}
