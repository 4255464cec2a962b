/*
 * Routes one click to one of five handlers picked by type, casting target to the class that
 * handler needs, so a target of another class throws ClassCastException when the click arrives.
 * Each branch brackets its work between onEuvClickJPStart and onEuvClickJPEnd on the clicked view.
 * Type 0 leaves an UpdateDialogActivity, 1 opens search from a CommonActivity, 2 forwards the
 * click to a list row, 3 toggles select-all in the recycle bin, and any other value finishes an
 * EmailBindActivity.
 */
package com.synetix.components.clientupdatev2

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.brilatia.aegon.cms.activity.CommonActivity
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.clean.activity.RecycleBinActivity
import com.chad.library.adapter.base.BaseViewHolder
import com.community.common.login.page.EmailBindActivity
import tracking.ClickTracker

// One listener shared by several screens; type selects the handler for target
class ActivityClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {

            ClickTracker.ClickTrackerHolder.instance.onEuvClickJPStart(view)
            (target as UpdateDialogActivity).run {
                // Only an AppCompatButton whose tag equals "exit" recreates the activity; every
                // other view, including a non-AppCompatButton tagged "exit", finishes it.
                if (view is AppCompatButton && view.tag == "exit") {
                    recreateActivity()
                } else {
                    finish()
                }
            }
        ClickTracker.ClickTrackerHolder.instance.onEuvClickJPEnd(view)
            }
            1 -> {
                ClickTracker.ClickTrackerHolder.instance.onEuvClickJPStart(view)
                // The search screen is opened with the context of the CommonActivity target.
                AppNavigator.openSearch((target as CommonActivity).context)
                ClickTracker.ClickTrackerHolder.instance.onEuvClickJPEnd(view)
            }
            2 -> {
                ClickTracker.ClickTrackerHolder.instance.onEuvClickJPStart(view)
                ((target as BaseViewHolder).itemView).performClick()
                ClickTracker.ClickTrackerHolder.instance.onEuvClickJPEnd(view)
            }
            3 -> {
                ClickTracker.ClickTrackerHolder.instance.onEuvClickJPStart(view)
                // Toggles between selecting every item and clearing the selection
                (target as RecycleBinActivity).recycleBinAdapter.run {
                    // Clearing needs both a full count and the flag; e.g. with 5 items and 3
                    // selected, the else branch adds the 2 missing positions so the count becomes
                    // 5.
                    if (selectedPositions.size == items.size && isAllSelected) {
                        selectedPositions.clear()
                        notifyDataSetChanged()
                        updateSelection()
                    } else {
                        isAllSelected = true
                        for (position: Int in items.indices) {
                            // The contains check adds each position once, so the count can equal
                            // items.size and the test above can match on the next click.
                            if (!selectedPositions.contains(position)) {
                                selectedPositions.add(position)
                            }
                        }
                        updateSelection()
                        notifyDataSetChanged()
                    }
                }
                ClickTracker.ClickTrackerHolder.instance.onEuvClickJPEnd(view)
            }
            else -> {
                ClickTracker.ClickTrackerHolder.instance.onEuvClickJPStart(view)
                (target as EmailBindActivity).finish()
                ClickTracker.ClickTrackerHolder.instance.onEuvClickJPEnd(view)
            }
        }
    }
}
