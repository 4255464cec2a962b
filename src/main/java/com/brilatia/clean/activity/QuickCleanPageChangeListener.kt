/*
 * Reacts to page selection in the quick-clean pager. While the guide is visible on step 2, a page
 * change advances the guide. Otherwise the toolbar title shows the view model's text for the new
 * position.
 */
package com.brilatia.clean.activity

import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.measurement.internal.z0_2
import com.zendedex.community.R
import com.brilatia.clean.quickclean.QuickCleanGuideView

class QuickCleanPageChangeListener(private val activity: QuickCleanActivity) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        z0_2.b("QuickCleanActivityLog", "onPageSelected: $position")

        // While the guide advances, the toolbar title is left unchanged for that page change.
        if (activity.guideView.visibility == View.VISIBLE &&
            activity.guideView.step == QuickCleanGuideView.Step.Step2) {
            activity.guideView.advance()
        } else {
            activity.cleanViewModel.getPositionText(position).let { positionText ->
                activity.findViewById<Toolbar>(R.id.tool_bar).title = positionText
            }
        }
    }
}
