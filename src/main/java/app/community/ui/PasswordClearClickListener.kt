/*
 * Clears only the repeated-password field on click, between the tracker's start and end calls. The
 * first password field is not touched.
 */
package app.community.ui

import android.view.View
import com.community.common.views.emaillogin.CmtySettingPasswordView
import tracking.ClickTracker

/**
 * Clears the repeated password input.
 */
class PasswordClearClickListener(
    private val passwordView: CmtySettingPasswordView,
) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.instance.trackStart(v)
        // The Editable is cleared in place, so watchers on the field see the change.
        passwordView.passwordEtRepeat.text.clear()
        ClickTracker.instance.trackEnd(v)
    }
}
