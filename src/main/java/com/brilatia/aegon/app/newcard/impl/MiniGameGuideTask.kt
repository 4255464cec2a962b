/*
 * Runnable that shows the new mini-game guide only when a compat activity is on top, the
 * "new_mini_game_guide_shown" setting is false, and the top activity is MainTabActivity with
 * HomeFragment current. The guide is anchored to the home_page_category_enter_minigame view. It
 * shows at once if that view is measured, or waits for layout through a GuideLayoutListener. The
 * task never writes the shown flag itself.
 */
package com.brilatia.aegon.app.newcard.impl

import android.view.View
import app.globals.ActivityStack
import app.shell.ShellSettings
import com.brilatia.aegon.aigc.GuideLayoutListener
import com.brilatia.aegon.aigc.NewMiniGameGuideHelper
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.main.mainfragment.HomeFragment
import com.zendedex.community.R

class MiniGameGuideTask : Runnable {
    override fun run() {
        ActivityStack.getInstance().getTopCompatActivity()?.let {
            val logger = NewMiniGameGuideHelper.logger
            if (ShellSettings.getDataBoolean(it, "new_mini_game_guide_shown")) {
                return
            }

            val topActivity = ActivityStack.getInstance().getTopActivity()
            // home
            if (topActivity !is MainTabActivity || topActivity.currentFragment !is HomeFragment) {
                return
            }

            // show guide
            val top = ActivityStack.getInstance().getTopCompatActivity()
            val rvView: View? = if (top is MainTabActivity) {
                top.findViewById(R.id.home_page_category_enter_minigame)
            } else {
                logger.info("top activity is not mainTabActivity, is $top")
                null
            }

            if (rvView != null) {
                // A zero measured width means the anchor has not been laid out yet, so the guide
                // waits for a layout change instead of positioning against an unmeasured view.
                if (rvView.measuredWidth == 0) {
                    rvView.addOnLayoutChangeListener(
                        GuideLayoutListener(rvView, it)
                    )
                } else {
                    NewMiniGameGuideHelper.showGuide(rvView, it)
                }
            } else {
                logger.info("guide new miniGame, anchor view is null.")
            }
        }
    }
}
