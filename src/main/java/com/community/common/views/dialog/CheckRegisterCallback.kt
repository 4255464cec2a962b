/*
 * Handles the reply to an email registration check. A null reply, or one whose opCmd is not 12,
 * shows the dialog's default failure toast; otherwise the error code picks which email view the
 * dialog switches to.
 */
package com.community.common.views.dialog

import android.view.View
import com.dallevex.udb.loginsdk.AuthEvent
import com.dallevex.udb.loginsdk.IResponseCallBack

class CheckRegisterCallback(private val dialog: CmtyEmailLoginDialog, private val email: String) : IResponseCallBack<Any?>() {
    override fun onResponse(resp: Any?) {
        val respEvent = resp as AuthEvent.AuthBaseEvent?
        if (respEvent == null || respEvent.opCmd() != 12) {
            dialog.showDefaultFailToast()
            return
        }
        val checkEvent = respEvent as AuthEvent.CheckRegisterEvent
        // Codes 2001 and 2002 both store the email and hide the entrance view, and pass true and
        // false to setCountDown respectively. Any other code changes nothing and shows no toast.
        when (checkEvent.errCode) {
            2001 -> {
                dialog.email = email
                dialog.setCountDown(true)
                dialog.emailEntranceView.visibility = View.GONE
                dialog.settingPasswordView.setEmailEditEnable(false)
                dialog.settingPasswordView.setEmail(email)
                dialog.settingPasswordView.visibility = View.VISIBLE
            }
            2002 -> {
                dialog.email = email
                dialog.setCountDown(false)
                dialog.emailEntranceView.visibility = View.GONE
                dialog.emailLoginView.visibility = View.VISIBLE
                dialog.emailLoginView.setEmail(email)
            }
        }
    }
}
