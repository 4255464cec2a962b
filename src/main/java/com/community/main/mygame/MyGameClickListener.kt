package com.community.main.mygame

import android.view.View
import com.brilatia.aegon.v2.app.reviews.AppReviewsActivity
import com.google.android.material.textfield.n_2
import tracking.ClickTracker

/**
 * Each branch runs between trackBegin and trackEnd. 0 shows REFRESH_ERROR on a MyGameFragment, 1
 * calls u() on n_2, others open the review editor.
 */
class MyGameClickListener (val text: Any, val index: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (index) {
            0 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.trackBegin(p0)
                (text as MyGameFragment).showRefreshState(MyGameFragment.RefreshState.REFRESH_ERROR, true)
                tracker.trackEnd(p0)
                return
            }
            1 -> {
                val icon = text as n_2
                val tracker = ClickTracker.Holder.instance
                tracker.trackBegin(p0)
                icon.u()
                tracker.trackEnd(p0)
                return
            }
            else -> {
                val tracker = ClickTracker.Holder.instance
                tracker.trackBegin(p0)
                val activity = (text as AppReviewsActivity)
                // ratingBar must be set before this click, or !! throws.
                activity.openCommentEditor(activity.ratingBar!!)
                tracker.trackEnd(p0)
                return
            }
        }
    }
}
