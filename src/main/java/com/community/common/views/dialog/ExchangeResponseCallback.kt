/*
 * Turns an exchange response into the value that resumes the redeem coroutine. On success this is
 * the awarded point value; otherwise it is the server's error message. `RedeemRequestCoroutine`
 * tells the two outcomes apart by their type.
 */
package com.community.common.views.dialog

import kotlin.coroutines.resume
import com.tencent.trpcprotocol.projecta.exchange_svr.exchange_svr.nano.ExchangeRsp
import com.google.android.gms.measurement.internal.z0_2
import kotlinx.coroutines.CancellableContinuation
import components.NetResponse

class ExchangeResponseCallback(val continuation : CancellableContinuation<Any?>) : Function1<NetResponse<Any>, Unit> {

    override fun invoke (resp: NetResponse<Any>) {
        z0_2.a("CmtyRedeemCodeDialog, onResponse = ${resp.body}")
        // Success needs both transport success and a retcode of 0. A null body fails this check.
        if (resp.isSuccessful && (resp.body as ExchangeRsp?)?.retcode == 0) {
            if (continuation.isActive) {
                (resp.body as ExchangeRsp?)?.let {
                    continuation.resume(it.point)
                }
            }
        } else {
            if (continuation.isActive) {
                // `errmsg` may be null, and the caller then shows nothing and leaves the dialog
                // open.
                continuation.resume((resp.body as ExchangeRsp?)?.errmsg)
            }
        }
    }

}
