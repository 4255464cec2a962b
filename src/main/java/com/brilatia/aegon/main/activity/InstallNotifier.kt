package com.brilatia.aegon.main.activity

import app.ui.download2.DialogPriorityManager

/**
 * The home install dialog's end: once its storage-permission request is answered (granted or
 * denied) or the dialog is closed by the back key, the system-permission slot of
 * DialogPriorityManager is given up, so the pop-ups that wait on it (coupon, VIP, exit-retain)
 * go on.
 */
object InstallNotifier {
    @JvmStatic
    fun releasePermissionSlot() {
        DialogPriorityManager.dismiss("SystemPermission")
    }
}
