package com.brilatia.aegon.aigc.pages.character.create

import android.view.View
import tracking.ClickTracker

/**
 * The role-creation screen's toolbar clicks; kind 0 is the back button, which leaves the screen
 * the way the system back key does.
 */
class CreateOptionClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        ClickTracker.ClickTrackerHolder.instance.beginClick(view)
        (target as CharacterCreateFragment).requireActivity().onBackPressed()
        ClickTracker.ClickTrackerHolder.instance.endClick(view)
    }
}
