package app.tallarix

import android.content.Context
import app.card5.CardDef
import app.card6.CardToolsData
import app.card6.ToolsCard
import logging.Logger2

/**
 * Configures a ToolsCard with its own logger tag, the report element id daily_lottery, and a
 * DailyGiftCardHelper model.
 */
class DailyGiftCardFeature(context: Context, card: CardDef): ToolsCard<CardToolsData>(context, card) {
    /**
     * Builds a new Logger2 on every call.
     */
    override fun createLogger(): Logger2 = Logger2("DailyGiftCard")

    override fun getReportElementId(): String = "daily_lottery"

    override fun createModel(): CardToolsData {
        // Each call returns a new model instance.
        return DailyGiftCardHelper()
    }
}
