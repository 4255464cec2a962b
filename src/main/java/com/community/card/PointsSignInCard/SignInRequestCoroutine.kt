/*
 * Runs one sign-in reward request between showing and hiding the progress view, whose helper
 * switches to the main thread itself. A ReceiveRewardRsp with retcode 0 shows the tip and posts
 * DispatchRunnable to the main handler. Any other result is logged and passed to
 * handleReceiveRewardResult.
 */
package com.community.card.PointsSignInCard

import com.brilatia.aegon.app.newcard.impl.DispatchRunnable
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.ReceiveRewardRsp
import app.handler.MainHandler

internal suspend inline fun SignInCard.signInRequest() {
    refreshSignInProgressVisibility(true)
    val pointsManager = signInState.pointsManager
    val rewardReq = pointsManager.receiveReward(
        signInState.data.cmsItem?.openConfig?.extras?.get("id").orEmpty()
    )
    refreshSignInProgressVisibility(false)
    if (rewardReq.isInstanceOf(ReceiveRewardRsp::class.java)
        && (rewardReq.data as ReceiveRewardRsp).retcode == 0) {
        (rewardReq.data as ReceiveRewardRsp).tipInfo.let {
            handleSignInTip(it)
        }
        MainHandler.handler().post(DispatchRunnable(
            this, 2))
    } else {
        z0_2.b("PointsSignInCardLog", "signInBtnClick, reward fail:${rewardReq.code}")
        handleReceiveRewardResult(rewardReq)
    }
}
