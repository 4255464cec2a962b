package com.community.main.mygame

import android.view.View
import com.brilatia.aegon.v2.app.reviews.AppReviewsActivity
import android.widget.AutoCompleteTextView
import tracking.ClickTracker

/**
 * Each branch runs between trackBegin and trackEnd. 0 reloads a MyGameFragment (REFRESH_ERROR), 1
 * toggles a dropdown list, others open the review editor.
 */
class MyGameClickListener (val text: Any, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.trackBegin(v)
                (text as MyGameFragment).loadData(MyGameFragment.RefreshState.REFRESH_ERROR, true)
                tracker.trackEnd(v)
                return
            }
            1 -> {
                // Material's dropdown end icon (its R8-merged click lambda): show or hide the list.
                val icon = text as AutoCompleteTextView
                val tracker = ClickTracker.Holder.instance
                tracker.trackBegin(v)
                if (icon.isPopupShowing) icon.dismissDropDown() else icon.showDropDown()
                tracker.trackEnd(v)
                return
            }
            else -> {
                val tracker = ClickTracker.Holder.instance
                tracker.trackBegin(v)
                val activity = (text as AppReviewsActivity)
                // ratingBar must be set before this click, or !! throws.
                activity.openCommentEditor(activity.ratingBar!!)
                tracker.trackEnd(v)
                return
            }
        }
    }
}
