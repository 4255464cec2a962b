/*
 * Click listener shared by several screens, in which the mode fixed at construction selects the
 * action and the type that target is cast to. The actions are: a tool click, closing a dialog,
 * opening profile info, finishing a comment page, and showing the reviews sort popup. Mode 3 and
 * any mode not listed take the else branch, which marks vote messages as read.
 */
package com.brilatia.aegon.app.activity

import android.view.View
import app.cms.NotifyItemEntity
import com.brilatia.aegon.exploration.page.ExitExplorationDialog
import com.brilatia.aegon.person.activity.MeInfoActivityV2
import com.brilatia.aegon.post.activity.SubmitChildCommentActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.v2.app.reviews.ReviewsMenuOptionView
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.PixelSizeUtils
import compat.ColorResolver
import app.menu.ReviewsPopupAdapter
import app.message.VoteMessageFragment
import app.reviews.ReviewsMenuDismissListener
import app.reviews.ReviewsMenuItemClickListener
import tracking.ClickTracker

class MultiActionClickListener(
    private val target: Any,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Apart from mode 0, each handler runs between the click tracker's before/after hooks.
        when (mode) {
            // The view must be non-null here because of the !! operator.
            0 -> OperationToolsActivity.onToolClick(target as OperationToolsActivity, view!!)
            1 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(view)
                (target as ExitExplorationDialog).dismissAllowingStateLoss()
                tracker.afterClick(view)
            }
            2 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(view)
                (target as MeInfoActivityV2).onInfoClick()
                tracker.afterClick(view)
            }
            4 -> {
                val activity = target as SubmitChildCommentActivity
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(view)
                activity.finish()
                tracker.afterClick(view)
            }
            5 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(view)
                val optionView = target as ReviewsMenuOptionView
                val currentPopup = optionView.optionAdapter
                // A popup that is still showing is closed before a new one replaces the field.
                if (currentPopup != null && currentPopup.isShowing) {
                    optionView.optionAdapter?.dismiss()
                }
                // The same colour tints the arrow now and goes to the dismiss listener.
                val arrowColor = if (ThemeUtils.isNightMode(optionView.context)) {
                    ColorResolver.getColor(optionView.context, R.color.white_50)
                } else {
                    ColorResolver.getColor(optionView.context, R.color.gray_color_level3)
                }
                val selected = optionView.selectedItem
                val options = optionView.items
                // Example: with no selection, or an item not in the list, indexOf gives -1, so no
                // row is preselected.
                val selectedIndex = if (selected != null) options.indexOf(selected) else -1
                val popup = ReviewsPopupAdapter(optionView.context, options, optionView, selectedIndex)
                // Assigned before configuration, because the calls below go through the field,
                // which now refers to this popup.
                optionView.optionAdapter = popup
                popup.leftPadding = PixelSizeUtils.b(16, optionView.context)
                optionView.optionAdapter?.rightPadding = PixelSizeUtils.b(16, optionView.context)
                optionView.optionAdapter?.setVerticalOffset(PixelSizeUtils.b(12, optionView.context))
                // The dismiss listener gets the option view and the arrow colour.
                optionView.optionAdapter?.setOnDismissListener(ReviewsMenuDismissListener(optionView, arrowColor))
                optionView.optionAdapter?.setOnItemClickListener(ReviewsMenuItemClickListener(optionView))
                optionView.optionAdapter?.show()
                val arrow = optionView.arrowView
                ViewUtils.setTintedImage(arrow, R.drawable.ic_comment_down_arrow, arrowColor)
                // Turns the arrow to point up while the popup is open.
                arrow.rotation = 180.0f
                tracker.afterClick(view)
            }
            else -> {
                val fragment = target as VoteMessageFragment
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(view)
                // The click event is reported even when there are no messages.
                DatongTracker.reportEvent("clck", fragment.readAllView, null, null)
                val messages = fragment.items
                // All-read marking runs only for a non-null, non-empty list, passing "VOTE", -1
                // and "ALLREAD".
                if (messages != null && messages.size > 0) {
                    fragment.adapter.onMarkReadClick("VOTE", fragment.items as List<NotifyItemEntity>, -1, "ALLREAD")
                }
                tracker.afterClick(view)
            }
        }
    }
}
