/*
 * Adapts one target object to three callback interfaces. Success and accept callbacks pass their
 * value to the target, called as a Function1. Menu clicks treat the target as a
 * CommentDraftActivity. Which role works depends on the target's runtime type; a mismatch throws
 * ClassCastException.
 */
package androidx.credentials.playservices

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.brilatia.aegon.cms.activity.CommentDraftActivity
import com.brilatia.aegon.cms.activity.DialogClickListener
import com.brilatia.aegon.cms.activity.DraftClearClickListener
import com.brilatia.aegon.widgets.ModalAlertDialogBuilder
import com.zendedex.community.R
import kotlin.jvm.functions.Function1
import callbacks.ActionCallback
import com.google.android.gms.tasks.OnSuccessListener

class ForwardingListener(
    val target: Any?
) : OnSuccessListener<Any?>, ActionCallback, Toolbar.OnMenuItemClickListener {

  override fun accept(t: Any?) {
    @Suppress("UNCHECKED_CAST")
    (target as Function1<Any?, Unit>).invoke(t)
  }

  override fun onMenuItemClick(item: MenuItem): Boolean = when {
    // Only the clear item is consumed, and true tells the toolbar it was handled; every other item
    // returns false.
    item.itemId == R.id.action_clear_empty -> {
      val activity = target as CommentDraftActivity
      val builder = ModalAlertDialogBuilder(activity.context)
      builder.setMessage(R.string.delete_all_draft_hint)
      builder.setNegativeButton(android.R.string.no, DialogClickListener(0))
      builder.setPositiveButton(android.R.string.ok, DraftClearClickListener(activity)).show()
      true
    }
    else -> false
  }

  override fun onSuccess(t: Any?) {
    @Suppress("UNCHECKED_CAST")
    (target as Function1<Any?, Unit>).invoke(t)
  }
}
