/*
 * Watches system package events for the app the background installer is handling. An add or
 * replace of that package runs the installer's onFinish callback, and an add also forwards a
 * PACKAGE_ADDED event to AppWatcherManager. Removals are ignored.
 */
package com.brilatia.components.xinstaller

import android.content.Context
import app.booster.task.AppWatcherManager
import com.brilatia.aegon.app.event.SystemPackageEvent

class PackageEventListener(
    private val controller: BackgroundInstaller
) : SystemPackageEvent.PackageListener {

    override fun onPackageAdded(context: Context?, packageName: String?) {
        val backgroundInstaller = controller
        // The asset package name must be non-empty and equal the event's name, so nothing fires
        // when there is no asset info or the event name is null.
        if (!backgroundInstaller.assetInfo?.packageName.isNullOrEmpty() &&
            backgroundInstaller.assetInfo?.packageName == packageName) {
            backgroundInstaller.onFinish?.invoke()
            AppWatcherManager.sendPackageEvent(
                context!!,
                "PACKAGE_ADDED",
                backgroundInstaller.assetInfo?.packageName ?: "",
                null
            )
        }
    }

    override fun onPackageRemoved(context: Context?, packageName: String?) {
    }

    override fun onPackageReplaced(context: Context?, packageName: String?) {
        val backgroundInstaller = controller
        if (!backgroundInstaller.assetInfo?.packageName.isNullOrEmpty() &&
            backgroundInstaller.assetInfo?.packageName == packageName) {
            backgroundInstaller.onFinish?.invoke()
        }
    }
}
