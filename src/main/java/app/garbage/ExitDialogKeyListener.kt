/*
 * Makes the back key on the exit dialog dismiss it and run the activity's back handling on key-up;
 * key-down is consumed too, and other keys return false so the dialog handles them as usual.
 */
package app.garbage

import android.content.DialogInterface
import android.view.KeyEvent
import com.brilatia.aegon.garbage.activity.GarbageCleanActivity

class ExitDialogKeyListener(private val activity: GarbageCleanActivity) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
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
