/*
 * Handles a failed install on the activity by reporting and broadcasting the failure, swapping the
 * progress views for an error state, and setting isFailed before showInstalledStatus. It then uses
 * the message and code to choose a follow-up. A patch.apk error gets an extra report. An
 * update-incompatible error calls showInstallAction. Codes 6032 and 6033 save the APK path and
 * restart the app when storage permission is missing or the device runs API 31 or above.
 */
package com.brilatia.components.xinstaller

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.brilatia.aegon.person.activity.ViewClickHandler
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils

class InstallFailureHandler(private val receiver: XInstallerActivity) :
    (Int, String, MutableMap<String, Any?>) -> Unit {
    override fun invoke(errorCode: Int, errorMsg: String, tags: MutableMap<String, Any?>) {
        XInstallerActivity.logger.info("onFailure")
        InstallStatReporter.reportFailure(errorCode, errorMsg, tags)

        // The broadcast is sent with an empty Bundle and is skipped when options is null.
        receiver.options?.sendInstallFailedBroadcast(Bundle())

        receiver.installProgressBar?.isVisible = false
        receiver.installProgressText?.isVisible = false
        receiver.installStatusImage?.setImageResource(R.drawable.ic_installer_error)
        receiver.installErrorIcon?.isVisible = true
        receiver.installStatusTitle?.apply {
            isVisible = true
            text = errorMsg
            val context = context
            setTextColor(ThemeAndBroadcastUtils.c(R.attr.subtitle_color, context))
            setTextColor(receiver.resources.getColor(R.color.theme_new_color))
        }
        receiver.installStatusDone?.apply {
            setOnClickListener(ViewClickHandler(receiver, 2))
            isVisible = true
        }
        receiver.installOpenView?.apply {
            // The open view stays hidden on failure, so Done is the only button shown.
            isVisible = false
        }

        receiver.isFailed = true
        receiver.showInstalledStatus()

        // The branches are tested in order and only the first match runs. A message containing
        // both patch.apk and the update-incompatible code gets only the 7002 report. A message
        // containing the insufficient-storage string ends the chain with no further action.
        if (errorMsg.contains("patch.apk")) {
            InstallStatReporter.reportError(7002, errorMsg, tags)
        } else if (errorMsg.contains(receiver.getString(R.string.install_failed_insufficient_storage))) {
        } else if (errorMsg.contains("INSTALL_FAILED_UPDATE_INCOMPATIBLE")) {
            receiver.showInstallAction(errorCode, errorMsg, tags)
        } else if (errorCode == 6033 || errorCode == 6032) {
            // The restart runs when WRITE_EXTERNAL_STORAGE is not granted, and on API 31 and above
            // it runs whatever the grant.
            if (ContextCompat.checkSelfPermission(
                    receiver, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ) {
                // Remember the install path, then restart the app
                receiver.installInfo?.filePath?.let { path ->
                    XInstaller.prefHelper.setCurrentInstallPath(receiver, path)
                    // The !! throws if the package has no launch intent.
                    val intent = receiver.packageManager.getLaunchIntentForPackage(
                        receiver.packageName
                    )!!
                    val restartIntent = Intent.makeRestartActivityTask(intent.component)
                    receiver.startActivity(restartIntent)
                    // The current process exits right after the restart task is started, so
                    // nothing after this call runs.
                    Runtime.getRuntime().exit(0)
                }
            }
        }
    }
}
