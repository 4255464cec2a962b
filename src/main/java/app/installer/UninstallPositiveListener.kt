package app.installer

import android.content.DialogInterface
import com.brilatia.components.xinstaller.receiver.UnInstallReceiverActivity

/** OK on the version-conflict dialog: the old version is uninstalled (session API first). */
class UninstallPositiveListener(val activity: UnInstallReceiverActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        activity.retryUninstall(true)
    }
}
