/*
 * Click handler that flips the eye icon's selected state and shows or masks the password to match,
 * all inside click tracking.
 */
package app.community.ui

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.community.common.views.emaillogin.CmtySettingPasswordView
import tracking.ClickTracker

/** Toggles between showing and hiding the password text. */
class PasswordToggleClickListener2(val passwordView: CmtySettingPasswordView) : View.OnClickListener {
    override fun onClick(view: View?) {
        val traceTag = ClickTracker.TRACE_TAG
        val tracker = ClickTracker.ClickTrackerHolder.instance
        tracker.beginTrack(view)
        val selected = !passwordView.eyeIv.isSelected()
        passwordView.eyeIv.setSelected(selected)
        // Selected means visible: a null transformation shows the text as typed.
        if (selected) {
            passwordView.passwordEt.setTransformationMethod(null)
        } else {
            passwordView.passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance())
        }
        // Moves the caret to the end after the transformation changes; for example, a
        // five-character password gets selection 5.
        passwordView.passwordEt.setSelection(passwordView.passwordEt.getText().length)
        tracker.endTrack(view)
    }
}
