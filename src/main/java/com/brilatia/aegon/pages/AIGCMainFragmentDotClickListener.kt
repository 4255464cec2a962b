/*
 * Handles taps on the consent panel by flipping the selected state of its dot_green mark.
 * AIGCMainFragmentStartClickListener later reads that state to choose between continuing and
 * showing the agreement dialog.
 */
package com.brilatia.aegon.pages

import android.view.View
import com.zendedex.community.R
import tracking.ClickTracker

class AIGCMainFragmentDotClickListener(val fragment: AIGCMainFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val tracker = ClickTracker.Holder.INSTANCE
        tracker.beforeViewClick(view)
        // Toggles the agreement check mark
        val selected = fragment.procyView!!.findViewById<View>(R.id.dot_green).isSelected
        fragment.procyView!!.findViewById<View>(R.id.dot_green).isSelected = !selected
        tracker.afterViewClick(view)
    }
}
