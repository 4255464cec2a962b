/*
 * Claims the reward of one task through MeDetailRepository.receiveReward and reacts to the reply.
 * A failed reply is logged and shown to the user as a failure message, and retcode 10001 also logs
 * the user out. On success the challenge list is refreshed, the active Me page and the score are
 * fetched again, and the optional back callback runs last.
 */
package com.community.card.PointChallengeCard

import com.community.application.CommunityApplicationLike
import com.community.common.login.LoginManager
import com.community.main.me.FetchType
import com.community.main.me.MeDetailRepository
import com.community.main.me.MeFragment
import com.community.main.me.MyScore
import com.tencent.trpcprotocol.projecta.common.task_info.nano.TaskInfo
import message.MessageUtils

suspend fun claimRewardsCoroutine(
    item: TaskInfo,
    adapter: AdapterPointChallenge,
    back: (() -> Any?)?
) {
    val taskId = item.id
    val requestResult = MeDetailRepository().receiveReward(taskId)
    val rspData = requestResult.data
    // A missing response body makes retcode null, which is not 0, so it takes the failure path
    // too.
    if (rspData?.retcode != 0) {
        AdapterPointChallenge.logger.info("claim rewards failed, code=${requestResult.code}, msg=${requestResult.message}")
        if (requestResult.data?.retcode == 10001) {
            //登录态已过期
            LoginManager.logout(CommunityApplicationLike.getContext())
        }
        MessageUtils.showMessage(
            CommunityApplicationLike.getContext(),
            requestResult.data?.errmsg ?: requestResult.message,
            MessageUtils.MessageType.Failed
        )
    } else {
        adapter.refresh()
        val meFragment = MeFragment.MeFragmentLocator.getActive()
        if (meFragment != null) {
            meFragment.fetchPageOther(FetchType.FETCH_BY_CARD_CHALLENGE)
        }
        MyScore.fetchNewScore()
        back?.invoke()
    }
}
