/*
 * Flips the password field of a CmtyEmailLoginView between plain and masked text on click, keeps
 * the eye icon's selected state in step, and reports the click to ClickTracker.
 */
package app.community.ui

import android.text.method.PasswordTransformationMethod
import com.community.common.views.emaillogin.CmtyEmailLoginView
import tracking.ClickTracker

class PasswordVisibilityToggle(
    val view: CmtyEmailLoginView,
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        val traceTag = ClickTracker.CLICK_TRACE_TAG
        val tracker = ClickTracker.instance
        tracker.onClickStart(view)
        val loginView = this.view
        // A selected eye icon means the password is shown as plain text
        val showPassword = !loginView.eyeIv.isSelected()
        loginView.eyeIv.setSelected(showPassword)
        if (showPassword) {
            // A null transformation method shows the raw characters.
            loginView.passwordEt.setTransformationMethod(null)
        } else {
            loginView.passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance())
        }
        // Puts the cursor after the last character, for example at 8 for an eight-character
        // password.
        loginView.passwordEt.setSelection(loginView.passwordEt.getText().length)
        tracker.onClickEnd(view)
    }
}
