/*
 * Click handler that empties the password field of a CmtySettingPasswordView, doing the work
 * between the click tracker's begin and end calls for the clicked view.
 */
package app.community.ui

import android.view.View
import com.community.common.views.emaillogin.CmtySettingPasswordView
import tracking.ClickTracker

/** Clears the entered password. */
class PasswordClearClickListener2(val passwordView: CmtySettingPasswordView) : View.OnClickListener {
    override fun onClick(view: View?) {
        val traceTag = ClickTracker.TRACE_TAG
        val tracker = ClickTracker.ClickTrackerHolder.instance
        tracker.beginTrack(view)
        passwordView.passwordEt.getText().clear()
        tracker.endTrack(view)
    }
}
