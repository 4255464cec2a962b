/*
 * Moves the point task tip and the lucky draw view around the My Game panel. Showing the panel
 * hides the tip and lowers the lucky draw margin. Hiding it restores the tip only if it was shown
 * and not dismissed, and raises the margin above it. Calls made while the fragment is not resumed
 * are ignored.
 */
package com.community.main

import android.view.View
import com.community.common.views.CmtyPointTaskTipView
import com.community.main.mygame.MyGameFragment

class TaskPanelVisibilityCallback(
    val activity: CommunityMainActivity
) : MyGameFragment.PanelVisibilityCallback {
    override fun onPanelVisibilityChanged(visible: Boolean) {
        val outer = activity
        val fragment = outer.myGameFragment ?: return
        if (!fragment.isResumed) return
        if (visible) {
            outer.setPointTipVisible(false)
            outer.luckyDrawView?.lowerBottomMargin(outer.tabHeightDp)
        } else {
            if (!CmtyPointTaskTipView.isTaskTipDismissed && CmtyPointTaskTipView.isTaskTipShown) {
                outer.setPointTipVisible(true)
                val bottomOffset =
                    outer.tabHeightDp + (if (outer.pointTaskTipView.visibility == View.VISIBLE) outer.pointTaskTipView.height else 0)
                outer.luckyDrawView?.raiseBottomMargin(bottomOffset)
            }
        }

    }
}
