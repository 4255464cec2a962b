/*
 * Hides the verification screen's resend button whenever the typed input's length differs from
 * codeInput's length.
 */
package com.community.common.login.page

import android.view.View
import com.community.common.views.VerificationCodeInputView

class CodeInputChangeListener(private val activity: EmailVerificationActivity) : VerificationCodeInputView.OnCodeListener {
    override fun onCode(input: String) {
        if (input.length != activity.codeInput.length) {
            activity.resendButton.visibility = View.INVISIBLE
        }
    }
}
