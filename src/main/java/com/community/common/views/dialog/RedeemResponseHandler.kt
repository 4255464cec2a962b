/*
 * Reply callback for a redeem request. It always clears the redeem button's compound drawables
 * first. If the body is a RedeemItemRsp with retcode 0, it shows the code in the yellow style, a
 * success toast and the new point balance, and asks MeFragment to refetch. That refetch happens
 * only when the top activity is CommunityMainActivity and its current fragment is MeFragment. A
 * null body or a non-zero retcode calls showRedeemError(false).
 */
package com.community.common.views.dialog

import android.view.Gravity
import android.widget.Toast
import app.globals.ActivityStack
import toast.ToastView
import com.community.main.CommunityMainActivity
import com.community.main.me.FetchType
import com.community.main.me.MeFragment
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.RedeemItemRsp
import components.NetResponse

class RedeemResponseHandler(
    private val dialog: RedeemCodeDialog
) : (NetResponse<Any>) -> Unit {
    /**
     * The nullable cast accepts only a null body or a RedeemItemRsp; a body of any other type
     * throws instead of taking the error path.
     */
    override fun invoke(netResponse: NetResponse<Any>) {
        dialog.redeemButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        (netResponse.body as RedeemItemRsp?)?.takeIf { it.retcode == 0 }?.also { res ->
            dialog.showCode(
                RedeemCodeDialog.RedeemCodeStyle.YELLOW,
                res.cdkey ?: ""
            )
            // The toast is shown centred and uses the redeem-success view.
            Toast(dialog.context).apply {
                setGravity(Gravity.CENTER, 0, 0)
                view = ToastView(dialog.context, ToastView.ToastType.REDEEM_SUCCESS, null)
                show()
            }
            val availablePoint = res.availablePoint
            z0_2.b("updatePoint", "current point = ${dialog.pointTextView.text} , new point = $availablePoint")
            // The point text is replaced with the balance from the response rather than added to.
            dialog.pointTextView.text = availablePoint.toString()

            ((ActivityStack.getInstance().getTopActivity() as? CommunityMainActivity)?.currentFragment as? MeFragment)?.fetchPageOther(FetchType.FETCH_BY_REDEEM)
        }
            ?: dialog.showRedeemError(false)
    }
}
