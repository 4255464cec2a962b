/*
 * Shows a dialog asking for folder access, then passes the outcome of the system folder picker to
 * the launch callback. Cancel, back and the picker result all end in finishWithUri, which reports
 * only the first answer and then clears the callback. A picker result that carries a URI also
 * takes a persistable read/write grant.
 */
package com.brilatia.components.xinstaller.permission

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.prefs.XInstallerLogger
import com.brilatia.clean.audio.StoreDialogClickListener
import com.brilatia.components.xinstaller.ui.TransparentActivity
import com.zendedex.community.R
import java.io.Serializable

/**
 * Asks the user for access to the folder that an XAPK's OBB files go to (Android/obb), through
 * the system's folder picker. The answer goes to the launch callback as onData(arrayOf(granted,
 * uri)).
 */
class StorePermissionActivity : TransparentActivity() {

    /**
     * Stops a second report when both the cancel button and the cancel listener fire.
     */
    private var answered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AlertDialog.Builder(this)
            .setMessage(R.string.install_xapk_need_store_permission_next)
            .setPositiveButton(R.string.ok, StoreDialogClickListener(this, 1))
            .setNegativeButton(R.string.dialog_button_cancel) { dialog, _ ->
                dismissSafely(dialog)
                finishWithUri(null, false)
            }
            .setOnCancelListener { finishWithUri(null, false) }
            .show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE) {
            return
        }
        val uri = data?.data
        // Only an OK result that carries a URI counts as granted.
        if (resultCode == RESULT_OK && uri != null) {
            try {
                // Keeps the access across restarts; if taking the grant fails, the URI is still
                // reported as granted.
                contentResolver.takePersistableUriPermission(
                    uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
            } catch (e: Exception) {
                XInstallerLogger.w("StorePermissionActivity", "Take uri permission exception: ${e.message}")
            }
            finishWithUri(uri, true)
        } else {
            finishWithUri(null, false)
        }
    }

    fun dismissSafely(dialog: DialogInterface) {
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            XInstallerLogger.w("StorePermissionActivity", "Dismiss dialog exception: ${e.message}")
        }
    }

    /** Tells the callback once, then closes. */
    fun finishWithUri(uri: Uri?, granted: Boolean) {
        if (!answered) {
            answered = true
            (callback as ResultCallback<*>?)?.onData(arrayOf<Any?>(granted, uri) as Serializable)
            // Cleared so the activity keeps no reference to the callback once it has answered.
            callback = null
        }
        finish()
    }

    /**
     * buildStoreUri URL-encodes the folder after primary%3A, an encoded colon: "Android/obb" gives
     * ...primary%3AAndroid%2Fobb.
     */
    companion object {
        /**
         * onActivityResult ignores results that do not carry this request code.
         */
        const val REQUEST_CODE = 6000

        /** The picker's start folder: [dir] on the primary external storage. */
        @JvmStatic
        fun buildStoreUri(dir: String): String =
            "content://com.android.externalstorage.documents/document/primary%3A" + Uri.encode(dir)

        @JvmStatic
        fun start(context: Context, dir: String, callback: ResultCallback<*>) {
            val intent = Intent(context, StorePermissionActivity::class.java)
            // The folder travels in the STORE_DIR extra, and the callback is handed with the
            // intent to ActivityLauncher.launch.
            intent.putExtra("STORE_DIR", dir)
            ActivityLauncher.launch(intent, callback)
        }
    }
}
