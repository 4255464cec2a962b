package com.brilatia.clean.activity

import androidx.viewpager.widget.ViewPager
import checkbox.CheckboxState
import com.brilatia.clean.quickclean.QuickCleanGuideView

class QuickCleanPageChangeListener(private val activity: QuickCleanActivity) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        CheckboxState.logValue(position, "onPageSelected: ", "QuickCleanActivityLog")

        // On guide step 2, selecting a page only advances the guide, and the position text is not
        // updated for that page.
        if (activity.getGuideView().getVisibility() == 0 &&
            activity.getGuideView().getStep() == QuickCleanGuideView.Step.Step2) {
            activity.getGuideView().advance()
        } else {
            activity.getCleanViewModel().getPositionText(position).let { positionText ->
                activity.positionTextView.setText(positionText)
            }
        }
    }
}
