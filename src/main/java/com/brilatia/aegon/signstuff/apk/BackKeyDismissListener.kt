/*
 * Closes a dialog on the back key and releases InstallNotifier's permission slot; other keys pass
 * through unhandled.
 */
package com.brilatia.aegon.signstuff.apk

import android.content.DialogInterface
import android.view.KeyEvent
import com.brilatia.aegon.main.activity.InstallNotifier

class BackKeyDismissListener : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog?.dismiss()
            InstallNotifier.releasePermissionSlot()
            // Reports the back key as consumed.
            true
        } else false
    }

}
