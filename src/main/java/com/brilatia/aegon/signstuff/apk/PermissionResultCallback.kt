/*
 * Reacts to the result of permission request 10001: both grant and denial free InstallNotifier's
 * permission slot, and a denial with all false first opens this app's system settings page. The
 * host object, set through the one-argument constructor, is cast to a different type on each path
 * (ApkInstallDialog, zze, String), so it must match whichever callback is used.
 */
package com.brilatia.aegon.signstuff.apk

import adsruntime.AdsRuntime
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.brilatia.aegon.main.activity.InstallNotifier
import com.google.android.gms.ads.internal.client.zze
import com.google.android.gms.internal.ads.fu0
import com.google.android.gms.internal.ads.tr0
import com.google.android.gms.internal.ads.vi2
import permission.PermissionResultListener

/**
 * Request code this callback acts on; results for any other code are ignored.
 */
private const val DOWNLOAD_NOTIFY = 10001

class PermissionResultCallback : PermissionResultListener, vi2, fu0 {
    constructor() {}

    override fun onPermissionsGranted(requestCode: Int, grantPermissions: List<String>, all: Boolean) {
        when (requestCode) {
            DOWNLOAD_NOTIFY -> {
                InstallNotifier.releasePermissionSlot()
            }

            else -> {}
        }
    }

    override fun onPermissionsDenied(requestCode: Int, grantPermissions: ArrayList<String>, all: Boolean) {
        when (requestCode) {
            DOWNLOAD_NOTIFY -> {
                // The settings page opens only when all is false;
                // InstallNotifier.releasePermissionSlot() runs in both cases.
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
                    // Skips the launch when no activity resolves, instead of throwing
                    // ActivityNotFoundException.
                    if (intent.resolveActivity((host as ApkInstallDialog).activity.packageManager) != null) {
                        (host as ApkInstallDialog).activity.startActivity(intent)
                    }
                }
                InstallNotifier.releasePermissionSlot()
            }

            else -> {}
        }

    }

    var host: Any? = null

    constructor(host: Any) {
        this.host = host
    }

    constructor(variant: Int) {}

    /**
     * Fails with ClassCastException if target is not tr0 or host is neither null nor zze.
     */
    override fun a_7(target: Any) {
        (target as tr0).g(host as zze?)
    }

    override fun b(target: Any) {}

    override fun zza(error: Throwable) {
        // Uses host as the report's String tag, so host must be a String or null here.
        AdsRuntime.instance.errorReporter.report(host as String?, error)
    }
}
