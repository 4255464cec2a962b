/*
 * Handles key presses in the uninstall dialog. Back dismisses the dialog, fails the activity's
 * task with code 6029 and consumes the key. Any other key returns false.
 */
package app.installer

import android.content.DialogInterface
import android.view.KeyEvent
import com.brilatia.components.xinstaller.receiver.UnInstallReceiverActivity

class UninstallKeyListener(val activity: UnInstallReceiverActivity):DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
        if (i == KeyEvent.KEYCODE_BACK) {
            di?.dismiss()
            val activity = this.activity
            activity.failTask(6029, "User cancel uninstall.")
            return true
        }
        return false
    }
    
}
