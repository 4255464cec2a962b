package app.community.ui

import android.text.method.PasswordTransformationMethod
import com.community.common.views.emaillogin.CmtyEmailLoginView
import tracking.ClickTracker

/**
 * Flips the password field between plain and masked text on each click.
 */
class PasswordVisibilityToggle(
    val view: CmtyEmailLoginView,
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        val traceTag = ClickTracker.CLICK_TRACE_TAG
        val tracker = ClickTracker.instance
        tracker.onClickStart(view)
        val loginView = this.view
        // A selected eye icon means the password is shown as plain text
        val showPassword = !CmtyEmailLoginView.getEyeIv(loginView).isSelected()
        CmtyEmailLoginView.getEyeIv(loginView).setSelected(showPassword)
        if (showPassword) {
            // A null transformation method shows the characters as typed.
            CmtyEmailLoginView.getPasswordEt(loginView).setTransformationMethod(null)
        } else {
            CmtyEmailLoginView.getPasswordEt(loginView).setTransformationMethod(PasswordTransformationMethod.getInstance())
        }
        // Puts the cursor back at the end after the transformation changes. For 8 characters, the
        // selection is 8.
        CmtyEmailLoginView.getPasswordEt(loginView).setSelection(CmtyEmailLoginView.getPasswordEt(loginView).getText().length)
        tracker.onClickEnd(view)
    }
}
