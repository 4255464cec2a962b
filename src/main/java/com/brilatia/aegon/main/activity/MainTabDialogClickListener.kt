/*
 * Handles a dialog button click in one of two ways chosen by idx, with target cast to match: 0
 * closes the dialog and finishes the MainTabActivity, and any other value closes it and asks for
 * storage permissions for an ApkInstallDialog.
 */
package com.brilatia.aegon.main.activity

import android.Manifest
import android.content.DialogInterface
import com.brilatia.aegon.signstuff.apk.ApkInstallDialog
import com.brilatia.aegon.signstuff.apk.PermissionResultCallback
import permission.PermissionRequest

class MainTabDialogClickListener(val target: Any, val idx: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (idx) {
            0 -> {
                val activity = target as MainTabActivity
                // The !! throws if the click arrives with a null dialog.
                dialog!!.dismiss()
                dialog.cancel()
                activity.finish()

            }

            else -> {
                dialog!!.dismiss()

                // From here on, dialog names the ApkInstallDialog, not the clicked
                // DialogInterface.
                val dialog = target as ApkInstallDialog
                val requestPermission = PermissionRequest()
                requestPermission.addPendingPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                requestPermission.addPendingPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                requestPermission.callback = PermissionResultCallback(target)
                // The result goes to a PermissionResultCallback on the same target, with both
                // permissions asked under request code 10001.
                requestPermission.requestPermissions(dialog.activity, 10001)
            }
        }
    }
}
