/*
 * Handles a failed reward request on a SignInCard by logging it and showing a plain text toast.
 */
package com.community.card.PointsSignInCard

import message.MessageUtils
import com.brilatia.aegon.utils.RequestResult
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.FirebaseLog
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.ReceiveRewardRsp

fun SignInCard.PointsSignInCardFailCoroutine(result: RequestResult<ReceiveRewardRsp>) {
    val message = result.data?.errmsg

    FirebaseLog.log("PointsSignInCardLog", "showFail, ")

    // Uses the generic network error string when the response has no data or no errmsg.
    MessageUtils.showToast(
        context,
        message ?: context.getString(R.string.market_response_error_network_connect_error),
        MessageUtils.MessageType.Text
    )
}
