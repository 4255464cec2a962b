package com.brilatia.aegon.aigc.pages.works.history

import android.view.View
import banner.BannerCardView
import com.brilatia.aegon.app.activity.OperationToolsActivity
import com.brilatia.aegon.cms.activity.CommentThirdActivity
import tracking.ClickTracker

/**
 * Click dispatcher keyed by type. The target must be the class each branch casts to. (Types 0, 3 and
 * 4, which R8 had merged in, have no caller in the app and are dropped: the history page deletes
 * through DeleteWorksClickListener, and the pre-register debug screen and the APK install dialog
 * stand nowhere.) Every other type is the banner card's picture.
 */
class ActionClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            1 -> {
                // Type 1 hands off without tracker calls here.
                OperationToolsActivity.handleClick(target as OperationToolsActivity, v)
            }
            2 -> {
                val activity = target as CommentThirdActivity
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(v)
                activity.loadComments(true)
                tracker.afterClick(v)
            }
            else -> BannerCardView.handleClick(target as BannerCardView, v)
        }
    }
}
