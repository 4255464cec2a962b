/*
 * On background install success, this reports and broadcasts the result and deletes the
 * install-tip task. Only when the package name and context are both present does it cancel that
 * package's download notification. For auto-open packages it then launches the app and finishes
 * the install.
 */
package com.brilatia.components.xinstaller

import android.os.Bundle
import com.brilatia.aegon.app.client.AppInstallChecker
import com.brilatia.aegon.download.installtips.InstallTipsPopManager
import com.brilatia.aegon.services.notify.DownloadNotificationManager
import app.concurrent.ThreadUtils

class InstallSuccessTaskHandler(private val receiver: BackgroundInstaller) :
    (MutableMap<String, Any?>) -> Unit {
    override fun invoke(tags: MutableMap<String, Any?>) {
        BackgroundInstaller.LOG.info("onSuccess, tags[$tags]")
        InstallStatReporter.reportSuccess(tags)
        // Skips the broadcast if options is null, as the activity variant does.
        receiver.options?.sendInstallSuccessBroadcast(Bundle())
        InstallTipsPopManager.deleteTaskByTags(tags)
        val packageName = receiver.assetInfo?.packageName
        // A null or empty package name stops here, after the report, broadcast and tip removal
        // have already run.
        if (packageName.isNullOrEmpty()) {
            return
        }
        if (receiver.context == null) {
            return
        }
        val context = receiver.context!!
        DownloadNotificationManager(context).cancelDownload(packageName)
        if (AppInstallChecker.autoOpenPackageNames?.contains(packageName) == true) {
            // The launch is posted to the UI thread while finishInstall runs on the calling
            // thread, so finishInstall may complete before the launch.
            ThreadUtils.runOnUiThread { InstallStartAction(receiver, packageName)() }
            receiver.finishInstall()
        }
    }
}
