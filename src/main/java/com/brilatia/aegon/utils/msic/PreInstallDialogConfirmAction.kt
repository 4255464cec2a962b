/*
 * Confirm-button callback for the pre-install dialog. It stores the current time and a next-remind
 * flag in MiscPrefs, then forwards a click to the target view.
 */
package com.brilatia.aegon.utils.msic

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.brilatia.aegon.helper.prefs.MiscPrefs

class PreInstallDialogConfirmAction(
    private val targetView: View
) : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        MiscPrefs.InstanceHolder.instance
            .putLong2(System.currentTimeMillis(), "key_pre_install_apps_dialog_time")
        MiscPrefs.InstanceHolder.instance
            .putBoolean2("key_pre_click_next_remind", true)
        // Both prefs are written before the click, so any code the click starts can already read
        // the new values.
        targetView.performClick()
    }
}
