/*
 * Refetches the point challenge card and binds it again. It asks MeDetailRepository for the detail
 * page keyed "point_challenge_card" and checks that the result holds CommonCardData. It converts
 * the first item with AppCardData.fromNewCommonCardItem and binds it on the main dispatcher. Any
 * other outcome is only logged.
 */
package com.community.card.PointChallengeCard

import com.brilatia.aegon.app.newcard.model.AppCardData
import com.community.main.me.MeDetailRepository
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PointChallengeCard.RefreshCardCoroutine() {
    val result = MeDetailRepository().getDetailPage("point_challenge_card")
    // A result of another type goes to the else branch, which logs its code.
    if (result.isInstanceOf(CommonCardData::class.java)) {
        val cardData = result.data
        if (cardData != null) {
            // The cast relies on the type check above.
            cardData as CommonCardData
            // An empty item list and a null first item both end in the same error log.
            if (cardData.data.isNotEmpty() && cardData.data.first() != null) {
                val commonCardItem = cardData.data.first()
                val card = AppCardData.fromNewCommonCardItem(commonCardItem)
                // Only binding and its log run on Main, because they touch views; the conversion
                // above runs on the caller's context.
                withContext(Dispatchers.Main) {
                    bindData(card)
                    z0_2.b("PointChallengeCard", "refresh pointChallenge, 卡片更新成功")
                }
            } else {
                z0_2.b("PointChallengeCard", "refresh pointChallenge, fetchExactCard error")
            }
        } else {
            z0_2.b("PointChallengeCard", "refresh pointChallenge, fetchExactCard error")
        }
    } else {
        z0_2.b("PointChallengeCard", "refresh pointChallenge, fetchExactCard fail: ${result.code}")
    }
}
