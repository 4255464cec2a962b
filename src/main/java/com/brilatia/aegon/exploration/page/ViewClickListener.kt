package com.brilatia.aegon.exploration.page

import android.view.View
import com.brilatia.aegon.person.activity.MeInfoActivityV2
import com.brilatia.aegon.post.activity.SubmitChildCommentActivity
import com.community.card.TopUpEntryCard.ClickableViewHolder
import tracking.ClickTracker

/**
 * The id picks both the action and the target's type. A target of the wrong type for its id throws
 * ClassCastException. (Ids 0, 2, 3, 5, 6 and 7, which R8 had merged in, have no caller in the app
 * and are dropped: their screens handle those clicks themselves, or stand nowhere, and 7 reached
 * into the material library's package-private password toggle.)
 */
class ViewClickListener(private val target: Any?, private val id: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when(id) {
      4 -> {
        val tracker = ClickTracker.Holder.instance
        tracker.beforeClick(view)
        val holder = target as ClickableViewHolder
        // -1 means the holder is no longer bound to an adapter position, so the click is dropped.
        if (holder.bindingAdapterPosition != -1) {
          holder.onItemClick.invoke(holder.bindingAdapterPosition)
        }
        tracker.afterClick(view)
      }
      1 -> {
        val tracker = ClickTracker.Holder.instance
        tracker.beforeClick(view)
        (target as MeInfoActivityV2).onInfoClick()
        tracker.afterClick(view)
      }
      
      else -> {
        val activity = target as SubmitChildCommentActivity
        val tracker = ClickTracker.Holder.instance
        tracker.beforeClick(view)
        // Checked means the panel is currently hidden, so the toggle is set opposite to the
        // panel's visibility.
        activity.emojiCheckBox.isChecked = activity.emojiPanel.visibility != View.VISIBLE
        tracker.afterClick(view)
      }
    }
  }
}
