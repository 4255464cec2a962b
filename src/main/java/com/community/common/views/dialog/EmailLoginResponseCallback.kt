/*
 * Handles the auth SDK reply for the email login dialog. When opCmd() returns 1 and the event's
 * uiAction is 0, it shows the email-register success toast and logs in with the dialog's email and
 * the stored password. Any other reply shows an error on the password view.
 */
package com.community.common.views.dialog

import android.view.Gravity
import android.widget.Toast
import toast.ToastView
import com.dallevex.udb.loginsdk.AuthEvent
import com.dallevex.udb.loginsdk.IResponseCallBack

class EmailLoginResponseCallback(val dialog: CmtyEmailLoginDialog, val password: String?) : IResponseCallBack<AuthEvent.AuthBaseEvent>() {
    override fun onResponse(t: AuthEvent.AuthBaseEvent?) {
        val baseEvent = t
        if (baseEvent != null && baseEvent.opCmd() == 1) {
            // Relies on every event with opCmd 1 being a LoginEvent; any other type would throw
            // here.
            val event = baseEvent as AuthEvent.LoginEvent
            if (event.uiAction == 0) {
                Toast(dialog.context).apply {
                    setGravity(Gravity.CENTER, 0, 0)
                    view = ToastView(dialog.context, ToastView.ToastType.EMAIL_REGISTER_SUCC, null)
                    show()
                }

                // A null password is passed as an empty string.
                dialog.loginWithEmail(dialog.email, password ?: "")
            } else {
                dialog.settingPasswordView.showError(event.description)
            }
        } else {
            // A null event, or one that is not a LoginEvent, passes a null description to
            // showError.
            dialog.settingPasswordView.showError((baseEvent as? AuthEvent.LoginEvent)?.description)
        }
    }
}
