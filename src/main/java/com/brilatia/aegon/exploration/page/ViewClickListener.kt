package com.brilatia.aegon.exploration.page

import android.text.method.PasswordTransformationMethod
import android.view.View
import app.cleanfile.CardItemAdapter
import com.brilatia.aegon.person.activity.MeInfoActivityV2
import com.brilatia.aegon.person.activity.debug.BoosterDebugActivity
import com.brilatia.aegon.post.activity.SubmitChildCommentActivity
import com.brilatia.aegon.utils.PermissionDialogHelper
import com.brilatia.clean.activity.DuplicateImageCleanFileListActivity
import com.community.card.TopUpEntryCard.ClickableViewHolder
import com.community.card.TopUpEntryCard.TopUpEntryCard
import com.community.common.views.CmtyUserLoginInfoView
import com.community.notice.NewUserSignInSuccessNoticeActivity
import com.google.android.material.textfield.PasswordToggleEndIconDelegate
import compat.BindClickHandler
import tracking.ClickTracker

/**
 * The id picks both the action and the target's type. A target of the wrong type for its id throws
 * ClassCastException.
 */
class ViewClickListener(private val target: Any?, private val id: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when(id) {
      3 -> {
        ClickTracker.Holder.instance.beforeClick(view)
        val listAdapter = (target as DuplicateImageCleanFileListActivity).adapter
        // Check every file except the first of each group, or uncheck all when everything is already checked
        val checkAll = !listAdapter.isAllChecked()
        val items = listAdapter.items
        for (item in items) {
          if (item !is CardItemAdapter.GroupItem) {
            continue
          }
          val files = item.files
          // Each group's first file stays unchecked. Matching uses equality, so any file equal to
          // the first also stays unchecked. A group of 3 files becomes [false, true, true] when
          // checking, and all false when unchecking.
          val updated = files.map { CardItemAdapter.FileItem.withChecked(it, checkAll && it != files.first()) }
          // The new list is built before clearing, so the mapped items survive the clear.
          files.clear()
          files.addAll(updated)
        }
        listAdapter.refreshCheckedState()
        // Any group may have changed, so the whole item range is refreshed.
        listAdapter.notifyItemRangeChanged(0, items.size)
        ClickTracker.Holder.instance.afterClick(view)
      }
      2 -> {
        val activity = target as BoosterDebugActivity
        val tracker = ClickTracker.Holder.instance
        tracker.beforeClick(view)
        activity.resultText.text = ""
        activity.refreshInfo()
        tracker.afterClick(view)
      }
      
      4 -> {
        val tracker = ClickTracker.Holder.instance
        tracker.beforeClick(view)
        val holder = target as ClickableViewHolder
        // -1 means the holder is no longer bound to an adapter position, so the click is dropped.
        if (holder.bindingAdapterPosition != -1) {
          holder.onPositionClick.invoke(holder.bindingAdapterPosition)
        }
        tracker.afterClick(view)
      }
      // This case calls no tracker hooks here.
      0 -> {
        ExplorationCategoryPage.onViewClick(target as ExplorationCategoryPage, view)
      }
      
      1 -> {
        val tracker = ClickTracker.Holder.instance
        tracker.beforeClick(view)
        (target as MeInfoActivityV2).onInfoClick()
        tracker.afterClick(view)
      }
      
      5 -> {
        val tracker = ClickTracker.Holder.instance
        tracker.beforeClick(view)
        (target as CmtyUserLoginInfoView).onLoginClick()
        tracker.afterClick(view)
      }
      
      6 -> {
        val tracker = ClickTracker.Holder.instance
        tracker.beforeClick(view)
        val activity = target as NewUserSignInSuccessNoticeActivity
        // The dialog is shown first, then the activity finishes whether or not binding is allowed.
        if (!BindClickHandler(activity).isAllowed()) {
          PermissionDialogHelper.show(activity)
        }
        activity.finish()
        tracker.afterClick(view)
      }
      
      7 -> {
        val delegate = target as PasswordToggleEndIconDelegate
        val tracker = ClickTracker.Holder.instance
        tracker.beforeClick(view)
        if (delegate.editText != null) {
          // Toggle password visibility while keeping the cursor position
          val selectionEnd = delegate.editText.selectionEnd
          if (delegate.editText != null && delegate.editText.transformationMethod is PasswordTransformationMethod) {
            delegate.editText.transformationMethod = null
          } else {
            delegate.editText.transformationMethod = PasswordTransformationMethod.getInstance()
          }
          // selectionEnd is -1 when there is no selection, and then the cursor is not restored.
          if (selectionEnd >= 0) {
            delegate.editText.setSelection(selectionEnd)
          }
          delegate.refreshIconState()
        }
        tracker.afterClick(view)
      }

      else -> {
        val activity = target as SubmitChildCommentActivity
        val tracker = ClickTracker.Holder.instance
        tracker.beforeClick(view)
        // Checked means the panel is currently hidden, so the toggle is set opposite to the
        // panel's visibility.
        activity.panelToggle.isChecked = activity.panelView.visibility != View.VISIBLE
        tracker.afterClick(view)
      }
    }
  }
}
