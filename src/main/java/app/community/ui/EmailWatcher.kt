/*
 * Validates the email field as the user types, showing or clearing an illegal-email error, and
 * recomputes whether the confirm button may be enabled.
 */
package app.community.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import com.zendedex.community.R
import com.community.common.views.emaillogin.CmtyEmailBindView
import validation.EmailValidator

class EmailWatcher(
    val emailView: CmtyEmailBindView,
    val context: Context
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Empty text clears the error and disables the confirm button.
        if (s != null && s.isEmpty()) {
            emailView.clearEmailError()
            emailView.getConfirmBtn().isEnabled = false
        } else {
            // The error follows the edited text, but the button state below reads the view's
            // current email and code. Both must be valid before the button enables.
            if (!EmailValidator.isValid(s.toString())) {
                emailView.showEmailError(context.getString(R.string.email_illegal))
            } else {
                emailView.clearEmailError()
            }
            emailView.getConfirmBtn().isEnabled =
                EmailValidator.isValid(emailView.getEmail()) && emailView.getCode().isNotEmpty()
        }
    }
}
