package com.brilatia.aegon.aigc

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import com.brilatia.aegon.person.activity.Login2Activity
import com.community.common.views.dialog.BoostConfirmDialog
import app.view.tasks.CouponPopDialog
import exposure.ExposureTracker
import trackevent.TrackEvent
import tracking.ClickTracker

/** Click listener shared by several screens and dialogs; [tag] selects the action. */
class BackClickListener(
    val serverCatcher: KeyEvent.Callback,
    val tag: Int,
) : View.OnClickListener {
  override fun onClick(v: View) {
    val clickTracker = ClickTracker.Holder.instance
    clickTracker.onViewClickedBefore(v)
    // tag must match the serverCatcher's real type, or the cast throws ClassCastException.
    when (tag) {
        0 -> {
            // Finish the activity hosting the view.
            val view = serverCatcher as View
            // Nothing happens when the view's context is not an Activity.
            if (view.context is Activity) {
                (view.context as Activity).finish()
            }
        }
        1 -> {
            // Login screen: report the text view.
            val activity = serverCatcher as Login2Activity
            ExposureTracker.Holder.instance.report(
                activity.facebookTextView,
                TrackEvent.METHOND_AFTER,
            )
        }
        2 -> {
            // Confirm dialog: pass on the checkbox state and dismiss.
            val dialog = serverCatcher as BoostConfirmDialog
            val value = dialog.agreeCheckBox
            // The checkbox state is delivered before the dialog is dismissed.
            dialog.listener.onConfirm((value as CheckBox).isChecked)
            dialog.dismiss()
        }
        else -> {
            // Dismiss the dialog.
            (serverCatcher as CouponPopDialog).dismiss()
        }
    }
    // Reported after the action, matching the before-click call above.
    clickTracker.onViewClicked(v)
  }
}
