/*
 * Handles the reply to a name change for a ChangeNameDialog: retcode 0 shows a centered success
 * toast, closes the dialog, reports the new name and updates the stored user; any other reply
 * shows the server's message.
 */
package com.community.common.views.dialog

import android.view.Gravity
import android.widget.Toast
import com.community.common.login.LoginManager
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.UpdateUserRsp
import components.NetResponse
import toast.ToastView

class ChangeNameResponseHandler(
    private val dialog: ChangeNameDialog,
    private val newName: String
) : (NetResponse<Any>) -> Unit {

    override fun invoke(response: NetResponse<Any>) {
        val rsp = response.body as UpdateUserRsp?
        if (rsp != null && rsp.retcode == 0) {
            Toast(dialog.context).apply {
                setGravity(Gravity.CENTER, 0, 0)
                view = ToastView(dialog.context, ToastView.ToastType.CHANGE_NAME_SUCCESS, null)
            }.show()
            dialog.dismiss()
            // The prefix decrement lowers the dialog's times before the listener gets it, so a
            // count of 3 is passed as 2.
            dialog.confirmListener?.onConfirm(--dialog.times, newName)
            LoginManager.updateUserInfo(rsp.user)
        } else {
            dialog.showToast(rsp?.errmsg)
        }
    }
}
