/*
 * Handles the SMS-code verification response for the email login dialog. An event with opCmd 21
 * and uiAction 0 opens the set-password page, and any other uiAction shows the event's description
 * as a code error. A null event, or any other opCmd, shows the default failure toast.
 */
package com.community.common.views.dialog

import com.dallevex.udb.loginsdk.AuthEvent
import com.dallevex.udb.loginsdk.IResponseCallBack

class VerifySmsResponseCallback(private val dialog: CmtyEmailLoginDialog): IResponseCallBack<AuthEvent.AuthBaseEvent>() {
    override fun onResponse(event: AuthEvent.AuthBaseEvent?) {
        if (event != null && event.opCmd() == 21) {
            val verifySMSCodeEvent = event as AuthEvent.VerifySmsCodeEvent
            if (0 == verifySMSCodeEvent.uiAction) {
                dialog.showSetPasswordPage()
            } else {
                dialog.emailRegisterView.showCodeError(verifySMSCodeEvent.description)
            }
        } else {
            dialog.showDefaultFailToast()
        }
    }
}
