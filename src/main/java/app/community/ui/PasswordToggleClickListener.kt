package app.community.ui

import android.text.method.PasswordTransformationMethod
import com.community.common.views.emaillogin.CmtyEmailChangeBindLoginView
import tracking.ClickTracker

/**
 * The eye icon of the email change view: flips its password field between plain and masked text.
 */
class PasswordToggleClickListener(
    val view: CmtyEmailChangeBindLoginView,
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        val tracker = ClickTracker.instance
        tracker.onClickStart(view)
        val loginView = this.view
        // A selected eye icon means the password is shown as plain text.
        val showPassword = !loginView.eyeIv.isSelected()
        loginView.eyeIv.setSelected(showPassword)
        if (showPassword) {
            loginView.mPasswordEt.setTransformationMethod(null)
        } else {
            loginView.mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance())
        }
        // The cursor goes back to the end after the transformation changes.
        loginView.mPasswordEt.setSelection(loginView.mPasswordEt.getText().length)
        tracker.onClickEnd(view)
    }
}
