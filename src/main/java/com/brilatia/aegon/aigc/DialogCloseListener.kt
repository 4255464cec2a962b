package com.brilatia.aegon.aigc

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.DialogInterface
import android.os.Build
import android.view.View
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.OnCompleteCallback
import com.brilatia.aegon.utils.AttrUtils
import com.community.application.CommunityApplicationLike
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils
import com.yalantis.ucrop.R
import statusbar.StatusBarUtils
import app.handler.MainHandler

/**
 * When the AIGC task dialog is dismissed, restores the activity's status bar color and clears its
 * light-status-bar flag. It then resets the AIGCManager's loading fields, notifies the optional
 * helper and undoes the hooks tied to the dialog, and finally reports a page-out event. The helper
 * runs after loading, loadingTitleView and role are cleared but before taskInfo is cleared. The
 * params map is kept only for that final report.
 */
class DialogCloseListener(
    private val state: AIGCManager,
    private val activity: Activity,
    private val helper: OnCompleteCallback?,
    callback: TaskPopupFunction,
    private val receiver: BroadcastReceiver,
    params: HashMap<String, Any?>
) : DialogInterface.OnDismissListener {
    private val callback: Function2<*, *, *> = callback
    private val params: Map<String, Any?> = params
    override fun onDismiss(dialog: DialogInterface) {
        val activity = this.activity
        // The status bar returns to the theme's colorPrimaryDark color.
        val base = AttrUtils.getThemeColor(R.attr.colorPrimaryDark, activity)
        activity.window.statusBarColor = base
        // clear the light status bar flag
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = activity.window
            if (window != null) {
                val decorView = window.decorView
                if (decorView != null) {
                    // ANDing with the inverted flag clears only the light-status-bar bit and keeps
                    // every other visibility bit.
                    decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
            }
        }
        state.loading = false
        state.loadingTitleView = null
        state.role = null
        helper?.onComplete()
        state.taskInfo = null
        // The same callback instance that was added must be removed here, or it would stay
        // registered after the dialog closes.
        AIGCQueryPopupManager.removeListener(callback)
        // Drops any pending progress tick, so the ticker stops running once the dialog is gone.
        MainHandler.handler().removeCallbacks(state.progressTicker)
        ThemeAndBroadcastUtils.g(CommunityApplicationLike.getContext(), receiver)
        // Sends the "dt_pgout" event with the params given at construction.
        DatongTracker.reportEvent("dt_pgout", params)
    }

}
