/*
 * Turns a remote string setting into the APK patch report switch, and also acts as a card factory
 * that builds point-challenge cards.
 */
package com.brilatia.aegon.app.client

import android.content.Context
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import com.community.application.CommunityApplicationLike
import com.community.card.PointChallengeCard.PointChallengeCard
import app.config3.ValueSetter
import app.patchupdate.DownloadStats

class ClientConfigHandler: ValueSetter, CardFactory {

    override fun setValue(valStr: String) {
        RainbowConfigs.logger.info("fetchApkPatchReportSwitch:${valStr}")
        // Only the exact string "1" turns reporting on; "true", " 1" or an empty value turn it
        // off.
        val openFlag = valStr == "1"

        DownloadStats.getInstance()
            .updateApkPatchReportSwitch(
                CommunityApplicationLike.getContext(),
                openFlag
            )
    }

    companion object{

        @JvmStatic
        fun combine(valStr: Int, h1: Int, h2: Int): Int {
            // For an Int, hashCode() is the value itself, so combine(3, 4, 5) gives 12; large sums
            // wrap on overflow.
            return valStr.hashCode() + h1 + h2
        }

    }

    /**
     * pageName is not used, and each call builds a new PointChallengeCard.
     */
    override fun createCard(context: Context, cardDef: CardDef, pageName: String): BaseAppCard {
        return PointChallengeCard(context, cardDef)
    }

}
