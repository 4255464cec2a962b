/*
 * Enables the email view's confirm button after each edit only when its current email passes
 * EmailValidator and its code is non-empty. The edited text itself is never read.
 */
package app.community.ui

import android.text.Editable
import android.text.TextWatcher
import com.community.common.views.emaillogin.CmtyEmailBindView
import validation.EmailValidator

class ButtonStateWatcher(val emailView: CmtyEmailBindView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        emailView.getConfirmBtn().isEnabled =
            EmailValidator.isValid(emailView.getEmail()) && emailView.getCode().isNotEmpty()
    }
}
