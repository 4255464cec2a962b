/*
 * Works on the bottom navigation item at index 2, and does nothing when that item is absent. The
 * tab type comes from p0_2: i() gives MIX, otherwise g() gives AIGC, otherwise MINI_GAMES. Each
 * guide is gated by its own ShellSettings flag, which this class only reads. When the item has not
 * been measured yet (width 0), the guide waits for a layout-change listener; otherwise it shows
 * now.
 */
package com.brilatia.aegon.main.activity

import android.view.View
import com.brilatia.aegon.aigc.AigcGuideLayoutListener
import com.brilatia.aegon.aigc.AigcGuidePopup
import com.brilatia.aegon.aigc.MixTabGuideHelper
import com.brilatia.aegon.aigc.MixTabGuideLayoutListener
import com.google.android.gms.measurement.internal.p0_2
import app.globals.ActivityStack
import app.coroutine.MainDispatcherHolder
import app.coroutine2.IoDispatcherHolder
import app.shell.ShellSettings
import kotlinx.coroutines.launch

// Shows the AIGC or mix tab guide once, anchored at the third bottom tab.
class MainTabGuideRunnable(val activity: MainTabActivity) : Runnable {

    override fun run() {
        val itemView: View? = activity.bottomNavigation.getItemView(2)
        itemView?.let {
            val type =
                if (p0_2.i()) ItemClickHandler.MIX else if (p0_2.g()) ItemClickHandler.AIGC else ItemClickHandler.MINI_GAMES
            if (type == ItemClickHandler.AIGC && !ShellSettings.getDataBoolean(
                    activity,
                    "aigc_guide_shown"
                )
            ) {
                if (itemView.measuredWidth == 0) {
                    itemView.addOnLayoutChangeListener(
                        AigcGuideLayoutListener(
                            activity,
                            itemView
                        )
                    )
                } else {

                    val scope = MainDispatcherHolder.scope
                    // The AIGC popup is launched on a coroutine in MainDispatcherHolder's scope,
                    // using the dispatcher held as MAIN_DISPATCHER.
                    scope.launch(IoDispatcherHolder.MAIN_DISPATCHER) {
                        AigcGuidePopup(activity, itemView).show()
                    }
                }
            }

            // The type is computed again with the same p0_2 checks, so if they return the same
            // values, only one of the two guides can match per run.
            val mixTabType =
                if (p0_2.i()) ItemClickHandler.MIX else if (p0_2.g()) ItemClickHandler.AIGC else ItemClickHandler.MINI_GAMES

            if (mixTabType == ItemClickHandler.MIX && !ShellSettings.getDataBoolean(
                    activity,
                    "mix_tab_guide_shown"
                )
            ) {
                // The mix guide is skipped while another activity is on top of the stack; the AIGC
                // branch has no such check.
                if (ActivityStack.getInstance().getTopActivity() !is MainTabActivity) {
                    return
                }
                if (itemView.measuredWidth == 0) {
                    itemView
                        .addOnLayoutChangeListener(MixTabGuideLayoutListener((activity), itemView))
                } else {
                    MixTabGuideHelper.showGuide(activity, itemView)
                }
            }
        }
    }
}
