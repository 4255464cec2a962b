/*
 * Handles a check change on the login screen between the click tracker's before and after hooks.
 */
package com.community.common.login.page

import android.widget.CompoundButton
import tracking.ClickTracker

class LoginCheckedChangeListener(private val activity: LoginActivity) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        val tracker = ClickTracker.Holder.INSTANCE
        tracker.beforeCheckedChanged(button, checked)
        // Any change, checked or not, marks the user as warned, but only checking cancels the
        // shake, the pending tip-dismiss task and the tip popup.
        activity.mHasWarned = true
        if (checked) {
            activity.cancelShakeAnimation()
            activity.mAgreementText.value.removeCallbacks(activity.mDismissTipTask)
            activity.mTipPopup?.dismiss()
        }
        tracker.afterCheckedChanged(button, checked)
    }
}
