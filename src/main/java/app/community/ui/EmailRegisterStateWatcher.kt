/*
 * Recomputes the confirm button's enabled state after each edit. It reads the email and the code
 * back from the register view instead of using the edited text, so one instance gives the same
 * result whichever field it watches.
 */
package app.community.ui

import android.text.Editable
import android.text.TextWatcher
import com.community.common.views.emaillogin.CmtyEmailRegisterView
import validation.EmailValidator

/**
 * Enables the confirm button once the email is valid and a code has been entered.
 */
class EmailRegisterStateWatcher(
    private val emailView: CmtyEmailRegisterView,
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) = Unit

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) = Unit

    /**
     * The parameter s is ignored. A blank code keeps the button disabled even when the email is
     * valid.
     */
    override fun afterTextChanged(s: Editable?) {
        emailView.getConfirmBtn().isEnabled =
            EmailValidator.isValidEmail(emailView.getEmail()) &&
                emailView.getCode().length > 0
    }
}
