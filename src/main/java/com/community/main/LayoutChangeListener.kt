package com.community.main

import android.view.View
import android.widget.FrameLayout

/**
 * Waits for the tab bar's first real layout: its height becomes tabHeightDp and the bottom margin
 * of the point-task tip and of the lucky-draw view (above the tip while it shows), as
 * CommunityInsetsListener does when the bar is already laid out. Removes itself after that.
 */
class LayoutChangeListener(val activity: CommunityMainActivity) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        activity.tabHeightDp = v.height
        val tipView = activity.pointTaskTipView
        (tipView.layoutParams as FrameLayout.LayoutParams?)?.let {
            it.bottomMargin = activity.tabHeightDp
            tipView.layoutParams = it
        }
        val luckyView = activity.luckyDrawView ?: return
        (luckyView.layoutParams as FrameLayout.LayoutParams?)?.let {
            var margin = activity.tabHeightDp
            if (tipView.visibility == View.VISIBLE) {
                margin += tipView.height
            }
            it.bottomMargin = margin
            luckyView.layoutParams = it
        }
    }
}
