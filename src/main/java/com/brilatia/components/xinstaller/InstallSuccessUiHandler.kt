/*
 * Activity counterpart of the success path. It reports and broadcasts success, deletes the
 * install-tip task, and switches the screen from progress to a done state with Done and Open
 * buttons. It sets isDone before showInstalledStatus. When the asset has a package name and
 * options exist, it cancels the download notification and, for auto-open packages, opens the
 * resume page.
 */
package com.brilatia.components.xinstaller

import android.os.Bundle
import androidx.core.view.isVisible
import com.brilatia.aegon.app.activity.MultiActionClickListener2
import com.brilatia.aegon.app.client.AppInstallChecker
import com.brilatia.aegon.cms.activity.ButtonActionClickListener
import com.brilatia.aegon.download.installtips.InstallTipsPopManager
import com.brilatia.aegon.services.notify.DownloadNotificationManager
import com.zendedex.community.R

class InstallSuccessUiHandler(private val receiver: XInstallerActivity) :
    (MutableMap<String, Any?>) -> Unit {
    override fun invoke(tags: MutableMap<String, Any?>) {
        InstallStatReporter.reportSuccess(tags)
        receiver.options?.sendInstallSuccessBroadcast(Bundle())
        InstallTipsPopManager.deleteTaskByTags(tags)
        // Progress and error views are hidden so only the success state remains, the reverse of
        // the failure handler, which shows the error icon.
        receiver.installProgressBar?.isVisible = false
        receiver.installProgressText?.isVisible = false
        receiver.installErrorIcon?.isVisible = false
        receiver.installStatusImage?.setImageResource(R.drawable.ic_installer_done)
        receiver.installStatusTitle?.apply {
            isVisible = true
            text = receiver.getString(R.string.installer_success)
            setTextColor(receiver.resources.getColor(R.color.green_color_success))
        }
        receiver.installStatusDone?.apply {
            isVisible = true
            setOnClickListener(MultiActionClickListener2(receiver, 3))
        }
        // Unlike the failure path, the open view is shown and wired to ButtonActionClickListener
        // with action 3.
        receiver.installOpenView?.apply {
            isVisible = true
            text = receiver.getString(R.string.open)
            setOnClickListener(ButtonActionClickListener(receiver, 3))
        }

        receiver.isDone = true
        receiver.showInstalledStatus()

        val packageName = receiver.assetInfo?.packageName
        if (packageName.isNullOrEmpty()) {
            return
        }
        // Null options returns before the notification is cancelled, since the launcher call below
        // needs options.
        if (receiver.options == null) {
            return
        }
        DownloadNotificationManager(receiver).cancelDownload(packageName)
        if (AppInstallChecker.autoOpenPackageNames?.contains(packageName) == true) {
            // The !! relies on the null check on options just above.
            XInstallerActivity.Launcher.startResumePage(receiver, receiver.options!!, packageName)
        }
    }
}
