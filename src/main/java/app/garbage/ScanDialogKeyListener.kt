/*
 * Handles back on the scan dialog: on key-up it dismisses the dialog and runs the activity's back
 * handling, both key-down and key-up are consumed, and other keys return false.
 */
package app.garbage

import android.content.DialogInterface
import android.view.KeyEvent
import com.brilatia.aegon.garbage.activity.GarbageCleanActivity

class ScanDialogKeyListener(
    private val activity: GarbageCleanActivity
): DialogInterface.OnKeyListener {
    override fun onKey(
        dialog: DialogInterface?,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event?.action == KeyEvent.ACTION_UP) {
                dialog?.dismiss()
                activity.onBackPressed()
            }
            return true
        }
        return false
    }
}
