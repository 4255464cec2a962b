/*
 * Performs one redeem attempt. It hides the tip, shows the progress hint, and suspends until the
 * exchange callbacks resume with an `Int` point value or a `String` message. It then hides the
 * hint and either shows the message or dismisses the dialog with a success toast. Empty input
 * skips the network and yields the check-fail message. Because it touches views, it runs on the
 * main dispatcher.
 */
package com.community.common.views.dialog

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.exchange_svr.exchange_svr.nano.ExchangeReq
import com.tencent.trpcprotocol.projecta.exchange_svr.exchange_svr.nano.ExchangeRsp
import kotlinx.coroutines.suspendCancellableCoroutine
import components.HttpClient2
import toast.RedeemSuccessToastView

internal class RedeemRequestCoroutine(val redeemDialog: CmtyRedeemCodeDialog) {

    suspend fun run() {
        redeemDialog.tipText.visibility = View.GONE
        // The code is read once here, so edits made during the request are not sent.
        val code = redeemDialog.codeInput.text
        z0_2.a("request redeem code = $code")
        redeemDialog.inputHint.visibility = View.VISIBLE
        val resultAny: Any? = if (!TextUtils.isEmpty(code)) {
            // Both callbacks share one continuation, and whichever fires first supplies the
            // result.
            suspendCancellableCoroutine<Any?> { continuation ->
                HttpClient2.RequestBuilder().apply {
                    tag = "exchange_code"
                    body = ExchangeReq().apply {
                        this.code = code.toString()
                    }
                    onResponse(ExchangeRsp::class.java, ExchangeResponseCallback(continuation))
                    onFailure(ExchangeFailCallback(continuation))
                    execute()
                }
            }
        } else {
            "*" + redeemDialog.context.resources.getString(R.string.redeem_code_dialog_check_fail)
        }
        redeemDialog.inputHint.visibility = View.GONE
        // A null or empty string matches neither branch, so the tip stays hidden and the dialog
        // stays open.
        if (resultAny is String && !TextUtils.isEmpty(resultAny)) {
            redeemDialog.tipText.text = resultAny
            redeemDialog.tipText.visibility = View.VISIBLE
        } else if (resultAny is Int) {
            // The dialog is dismissed first, and the toast is built from the activity.
            redeemDialog.dismiss()
            val toast = Toast(redeemDialog.activity)
            toast.setGravity(Gravity.CENTER, 0, 0)
            val successView = RedeemSuccessToastView(redeemDialog.activity)
            successView.setPoint(resultAny)
            val resultText = successView.resources
                .getString(R.string.redeem_code_success_text, resultAny.toString())
            successView.setResultText(resultText)
            toast.setView(successView)
            toast.show()
        }
    }
}
