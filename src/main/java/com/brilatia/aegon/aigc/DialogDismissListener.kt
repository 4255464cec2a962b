package com.brilatia.aegon.aigc

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.DialogInterface
import android.os.Build
import android.view.View
import com.brilatia.aegon.pages.AIGCMainFragment
import com.brilatia.aegon.utils.AttrUtils
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils
import com.yalantis.ucrop.R
import statusbar.StatusBarUtils

/**
 * Dismiss listener for the role-selection dialog. The status bar is restored only when the manager
 * is not loading. The receiver and the role-update listener are handled on every dismissal, so the
 * instances registered when the dialog opened are released even while loading.
 */
class DialogDismissListener(
    private val state: AIGCManager,
    private val fragment: AIGCMainFragment,
    private val dialog: AlertDialog,
    private val receiver: BroadcastReceiver,
    callback: PopupRoleUpdateFunction
) : DialogInterface.OnDismissListener {
    private val callback: Function2<*, *, *> = callback
    override fun onDismiss(dialogInterface: DialogInterface) {
        // When state.loading is true, the status-bar color and flags are left as they are.
        if (!state.loading) {
            val f = fragment
            val ctx = f.activity
            val theme = f.activity
            val base = AttrUtils.getThemeColor(R.attr.colorPrimaryDark, theme)
            // The !! throws if the fragment is no longer attached to an activity.
            ctx!!.window.statusBarColor = base
            val host: Activity = f.activity!!
            // clear the light status bar flag
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val window = host.window
                if (window != null) {
                    val decorView = window.decorView
                    if (decorView != null) {
                        decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    }
                }
            }
        }
        // Runs whether or not loading is true, with the dialog's context and the receiver that was
        // registered on it.
        ThemeAndBroadcastUtils.g(dialog.context, receiver)
        AIGCQueryPopupManager.removeListener(callback)
    }
}
