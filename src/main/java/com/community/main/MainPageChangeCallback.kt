/*
 * Reacts to main-pager page changes by syncing floating views on CommunityMainActivity. On each
 * selection it shows the point-task tip only on page 0, shows the lucky-draw view only for
 * positions marked true in requestedMap and moves its bottom margin, and hides the countdown task
 * view when the selected page is not the tab that its attached fragment belongs to.
 */
package com.community.main

import com.brilatia.aegon.main.base.PageOneFragment
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.community.common.views.CmtyPointTaskTipView

class MainPageChangeCallback(val activity: CommunityMainActivity) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        if (position != 0) {
            activity.setPointTipVisible(false)
        } else {
            // On page 0 the tip is shown only if it has been shown before and not dismissed;
            // otherwise its visibility is left as it was.
            if (!CmtyPointTaskTipView.isTaskTipDismissed && CmtyPointTaskTipView.isTaskTipShown) {
                activity.setPointTipVisible(true)
            }
        }
        if (activity.requestedMap.get(position) == true) {
            activity.luckyDrawView?.visibility = View.VISIBLE
            if (position != 0) {
                activity.luckyDrawView?.lowerBottomMargin(activity.tabHeightDp)
            } else {
                // On page 0 with the point tip visible, the margin is raised by the tip's height
                // plus tabHeightDp, e.g. 120 + 56 = 176; otherwise it is lowered by tabHeightDp
                // alone.
                if (activity.pointTaskTipView.visibility == View.VISIBLE) {
                    val height = activity.pointTaskTipView.height + activity.tabHeightDp
                    activity.luckyDrawView?.raiseBottomMargin(height)
                } else {
                    activity.luckyDrawView?.lowerBottomMargin(activity.tabHeightDp)
                }
            }
            activity.luckyDrawView?.let { luckyDrawView ->
                val scene = activity.getScene()
                // only refresh the scene when the report params already carry one
                if (luckyDrawView.reportMap?.containsKey("scene") == true) {
                    (luckyDrawView.reportMap as? MutableMap<String, Any>)?.put("scene", scene)
                }
            }
        } else {
            activity.luckyDrawView?.visibility = View.GONE
        }
        if (activity.countDownTaskView.visibility == View.VISIBLE) {
            val attachFragment = activity.countDownTaskView.attachFragment
            // A null or unrecognised attached fragment maps to index 0, so the countdown view then
            // stays visible only on the first page.
            val markIndex = when (attachFragment) {
                activity.myGameFragment -> {
                    activity.findTabIndex("myGame")
                }

                activity.discoverFragment -> {
                    activity.findTabIndex("DiscoverGames")
                }

                activity.webFragment -> {
                    activity.findTabIndex("OfficialTopUp")
                }

                activity.meFragment -> {
                    activity.findTabIndex("Me")
                }

                else -> {
                    0
                }
            }
            if (markIndex != position) {
                activity.countDownTaskView.visibility = View.GONE
                (activity.countDownTaskView.attachFragment as? PageOneFragment)?.let {
                    it.countDownTimer?.cancel()
                    it.started = false
                }
            }
        }
    }
}
