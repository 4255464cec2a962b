/*
 * A ToolsCard whose only changes are its logger tag, the element id used for reporting, and a
 * TradeCardComponent as its model.
 */
package roblox.tradecard

import android.content.Context
import app.card5.CardDef
import app.card6.CardToolsData
import app.card6.ToolsCard
import logging.Logger2

class TradeCardPlugin(
    context: Context,
    data: CardDef
) : ToolsCard<CardToolsData>(context, data) {

    override fun createLogger(): Logger2 {
        return Logger2("RobloxTradeCard")
    }

    override fun getReportElementId(): String {
        return "tradekitsune"
    }

    override fun createModel(): CardToolsData {
        return TradeCardComponent()
    }

}
