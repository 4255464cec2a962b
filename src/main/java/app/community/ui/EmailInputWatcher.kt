/*
 * Reacts only after an edit has landed: the before and during callbacks are empty, and
 * afterTextChanged re-reads the content from the view instead of using the passed Editable. The
 * confirm button follows the validator on every edit, while the error text follows a separate
 * three-way check on the same content.
 */
package app.community.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import com.zendedex.community.R
import com.community.common.views.emaillogin.CmtyEmailEntranceView
import validation.EmailValidator

/**
 * Enables the confirm button only for a valid email and shows an error for
 * non-empty invalid input.
 */
class EmailInputWatcher(
    private val view: CmtyEmailEntranceView,
    private val context: Context,
) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        val view = this.view
        // For non-empty input the validator runs twice per edit, once here for the button and once
        // in the branch below.
        view.getConfirmBtn().setEnabled(EmailValidator.isValidEmail(view.getContent()))
        // Empty content clears the error, so a blank field never shows a message while the button
        // state is left to the validator.
        if (view.getContent().length == 0) {
            view.clearEmailError()
        } else if (!EmailValidator.isValidEmail(view.getContent())) {
            view.showEmailError(context.getString(R.string.email_illegal))
        } else {
            view.clearEmailError()
        }
    }
}
