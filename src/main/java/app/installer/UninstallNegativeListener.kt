package app.installer

import android.content.DialogInterface
import com.brilatia.components.xinstaller.receiver.UnInstallReceiverActivity

/** Cancel on the version-conflict dialog fails the uninstall, as the back key does. */
class UninstallNegativeListener(val activity: UnInstallReceiverActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        activity.failTask(6029, "User cancel uninstall.")
    }
}
