/*
 * Passes a completed code, with the activity, to its onCodeInputSuccess handler, and does nothing
 * when that handler is null.
 */
package com.community.common.login.page

import com.community.common.views.VerificationCodeInputView

class CodeInputCompleteAdapter(private val activity: EmailVerificationActivity) : VerificationCodeInputView.OnCodeListener {
    override fun onCode(fullCode: String) {
        activity.onCodeInputSuccess?.invoke(activity, fullCode)
    }
}
