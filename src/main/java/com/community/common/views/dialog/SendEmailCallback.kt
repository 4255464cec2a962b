package com.community.common.views.dialog

import com.dallevex.udb.loginsdk.AuthEvent
import com.dallevex.udb.loginsdk.IResponseCallBack

/**
 * Handles the response to a send-email request and updates the owning dialog:
 * on success the sent notice is shown and the send button countdown starts,
 * otherwise the failure notice is shown.
 */
class SendEmailCallback(
    val owner: CmtyEmailLoginDialog
) : IResponseCallBack<Any?>() {
    /**
     * A null response, an event with another op command, or a nonzero ui action all end in the
     * same failure notice.
     */
    override fun onResponse(o: Any?) {
        val evt = o as AuthEvent.AuthBaseEvent?
        if (evt != null && evt.opCmd() == 20) {
            // This cast relies on op command 20 marking a send-email event.
            val sendEvt = evt as AuthEvent.SendEmailEvent
            if (sendEvt.uiAction == 0) {
                owner.showCodeSentToast()
                owner.startCountDown(owner.emailRegisterView.getSendButton())
            } else {
                owner.showDefaultFailToast()
            }
        } else {
            owner.showDefaultFailToast()
        }
    }
}
