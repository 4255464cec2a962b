/*
 * ToolsCard variant that reports under a fixed element id and logs through a Logger2 tagged
 * "CaldeBexCard"; its model type is CaldeBexCardData.
 */
package app.caldebex

import android.content.Context
import app.card5.CardDef
import app.card6.CardToolsData
import app.card6.ToolsCard
import logging.LogTags
import logging.Logger2

class CaldeBexCard(mContext: Context, cardDef: CardDef) : ToolsCard<CardToolsData>(mContext, cardDef) {

    /**
     * The same id for every instance, whatever the card definition.
     */
    override fun getReportElementId(): String = "delta_force"

    override fun createLogger(): Logger2 {
        val tag = LogTags.defaultTag
        return Logger2("CaldeBexCard")
    }

    /**
     * Each call builds a new CaldeBexCardData.
     */
    override fun createModel(): CardToolsData {
        return CaldeBexCardData()
    }
}
