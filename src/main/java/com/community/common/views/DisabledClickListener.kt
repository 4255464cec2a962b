package com.community.common.views

import android.view.View
import tracking.ClickTracker

/**
 * The click listener of a view whose action is off for now (kind 0: a points-shop item that cannot
 * be redeemed; kind 1: the count-down task view while it counts). It takes the tap, so nothing
 * behind the view gets it, and only lets the click tracker see it.
 */
class DisabledClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val tracker = ClickTracker.Holder.instance
        tracker.beforeClick(view)
        tracker.afterClick(view)
    }
}
