package com.brilatia.aegon.signstuff.apk

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.brilatia.aegon.main.activity.InstallNotifier
import permission.PermissionResultListener

/**
 * This is the only request code handled; both callbacks ignore every other code.
 */
private const val DOWNLOAD_NOTIFY = 10001

/**
 * The home install dialog's storage-permission answer. (The ad-SDK callback roles that R8 had merged
 * into this class have no caller in the app and are dropped.)
 */
class PermissionResultCallback : PermissionResultListener {
    constructor() {}

    override fun onPermissionsGranted(requestCode: Int, grantPermissions: List<String>, all: Boolean) {
        when (requestCode) {
            DOWNLOAD_NOTIFY -> {
                InstallNotifier.h()
            }

            else -> {}
        }
    }

    override fun onPermissionsDenied(requestCode: Int, grantPermissions: ArrayList<String>, all: Boolean) {
        when (requestCode) {
            DOWNLOAD_NOTIFY -> {
                // The settings page opens only when all is false; InstallNotifier.h() runs in both
                // cases.
                if (!all) {
                    // Opens this app's details page in the system settings
                    val intent = Intent()
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = Uri.fromParts(
                        "package",
                        (host as ApkInstallDialog).activity.packageName,
                        null
                    )
                    // If no activity resolves the intent, startActivity would throw
                    // ActivityNotFoundException, so the launch is skipped.
                    if (intent.resolveActivity((host as ApkInstallDialog).activity.packageManager) != null) {
                        (host as ApkInstallDialog).activity.startActivity(intent)
                    }
                }
                InstallNotifier.h()
            }

            else -> {}
        }

    }

    /**
     * The ApkInstallDialog that asked; a host of another type throws on denial.
     */
    var host: Any? = null

    constructor(host: Any) {
        this.host = host
    }
}
