/*
 * Routes a click to one of three actions chosen by actionType, each run between the click
 * tracker's trackStart and trackEnd for the clicked view. Case 0 forces an AppFocusListFragment to
 * reload, 1 saves a CleanDebugSettingActivity's settings, and any other value forwards the click
 * to a target View.
 */
package com.brilatia.aegon.pages

import android.view.View
import com.brilatia.aegon.person.activity.debug.CleanDebugSettingActivity
import tracking.ClickTracker

class ClickActionHandler2(
    private val target: Any,
    private val actionType: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                // target must match the type expected for actionType; a mismatch throws
                // ClassCastException before tracking starts.
                val fragment = target as AppFocusListFragment
                val tag = ClickTracker.TAG
                val agent = ClickTracker.ClickTrackerHolder.instance
                agent.trackStart(view)
                fragment.loadData(null, true)
                agent.trackEnd(view)
                return
            }
            1 -> {
                val settingActivity = target as CleanDebugSettingActivity
                val defaultIndex = CleanDebugSettingActivity.defaultIndex
                val tag = ClickTracker.TAG
                val agent = ClickTracker.ClickTrackerHolder.instance
                agent.trackStart(view)
                settingActivity.saveSettings()
                agent.trackEnd(view)
                return
            }
            else -> {
                val clickableView = target as View
                val tag = ClickTracker.TAG
                val agent = ClickTracker.ClickTrackerHolder.instance
                agent.trackStart(view)
                // performClick runs the target view's own click handling nested inside this
                // click's tracking span.
                clickableView.performClick()
                agent.trackEnd(view)
                return
            }
        }
    }
}
