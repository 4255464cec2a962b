package roblox.tradecard

import android.content.Context
import app.card5.CardDef
import app.card6.CardToolsData
import app.card6.ToolsCard
import logging.Logger

/**
 * A tools card with the logger tag RobloxTradeCard and the report element id tradekitsune.
 */
class TradeCardPlugin(
    context: Context,
    data: CardDef
) : ToolsCard(context, data) {

    override fun createLogger(): Logger {
        return Logger("RobloxTradeCard")
    }

    override fun getReportElementId(): String {
        return "tradekitsune"
    }

    override fun createModel(): CardToolsData {
        return TradeCardComponent()
    }

}
