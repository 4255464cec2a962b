/*
 * Handles a dialog button click in one of two modes chosen by index. With 0, params is a map of
 * statistics and the click is reported as "dt_clck". Any other index treats params as a
 * StorePermissionActivity, dismisses its dialog and asks for folder access. On API 26 to 30 it
 * opens the system document tree picker at a URI built from the STORE_DIR extra; on 31 and above,
 * or below 26, it logs a warning and finishes with a null URI. Warnings go to the logger delegate
 * when one is set and to Log otherwise.
 */
package com.brilatia.clean.audio

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.components.xinstaller.permission.StorePermissionActivity
import app.prefs.XInstallerLogger as XInstallerLog

internal class StoreDialogClickListener(
    private val params: Any,
    private val index: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (index) {
            0 -> {
                // The cast assumes the caller paired index 0 with a params map, as the cancel
                // button in AudioCleanActivity does.
                val result = params as Map<String, Any?>
                DatongTracker.reportEvent("dt_clck", result)
            }
            else -> {
                val activity = params as StorePermissionActivity
                activity.dismissSafely(dialog)
                val sdkInt = Build.VERSION.SDK_INT
                // API 31 and above finish with true, while API levels below 26 and a failed launch
                // finish with false.
                if (sdkInt >= 31) {
                    val message = "Current version[" + sdkInt + "], can't request access android data"
                    val delegate = XInstallerLog.delegate
                    if (delegate != null) {
                        delegate.w("XInstaller|StorePermissionActivity", message)
                    } else {
                        Log.w("XInstaller|StorePermissionActivity", message)
                    }
                    activity.finishWithUri(null, true)
                } else if (sdkInt >= 26) {
                    try {
                        val storeDir = activity.intent.getStringExtra("STORE_DIR")
                        // A missing STORE_DIR extra is passed to buildStoreUri as an empty string.
                        val uri = Uri.parse(StorePermissionActivity.buildStoreUri(storeDir ?: ""))
                        val intent = Intent("android.intent.action.OPEN_DOCUMENT_TREE")
                        intent.putExtra("android.provider.extra.INITIAL_URI", uri)
                        // Read, write, persistable and prefix URI grants.
                        intent.addFlags(195)
                        // The picker's result comes back to StorePermissionActivity under request
                        // code 6000.
                        activity.startActivityForResult(intent, 6000)
                    } catch (ex: Exception) {
                        val message = "Request access android data exception: " + ex.message
                        val delegate = XInstallerLog.delegate
                        if (delegate != null) {
                            delegate.w("XInstaller|StorePermissionActivity", message)
                        } else {
                            Log.w("XInstaller|StorePermissionActivity", message)
                        }
                        activity.finishWithUri(null, false)
                    }
                } else {
                    val message = "Current version[" + sdkInt + "], can't request access android data"
                    val delegate = XInstallerLog.delegate
                    if (delegate != null) {
                        delegate.w("XInstaller|StorePermissionActivity", message)
                    } else {
                        Log.w("XInstaller|StorePermissionActivity", message)
                    }
                    activity.finishWithUri(null, false)
                }
            }
        }
    }
}
