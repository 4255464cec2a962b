/*
 * Re-evaluates the confirm button after every text change by querying the register view for both
 * the email and the code, so attaching it to either field yields the same decision.
 */
package app.community.ui

import android.text.Editable
import android.text.TextWatcher
import com.community.common.views.emaillogin.CmtyEmailRegisterView
import validation.EmailValidator

/**
 * Enables the confirm button once the email is valid and a code has been entered.
 */
class EmailRegisterTextWatcher(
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

    override fun afterTextChanged(s: Editable?) {
        // Both conditions must hold. For example, a valid email with a code of length 0 leaves the
        // button disabled.
        emailView.getConfirmBtn().isEnabled =
            EmailValidator.isValidEmail(emailView.getEmail()) &&
                emailView.getCode().length > 0
    }
}
