package app.tallarix

import android.content.Context
import app.card5.CardDef
import app.card6.CardToolsData
import app.card6.ToolsCard
import logging.Logger2

/**
 * Card with no behaviour of its own beyond its logger tag, report id and model.
 */
class DailyGiftCardFeature(context: Context, card: CardDef): ToolsCard(context, card) {
    /**
     * The getter builds a new Logger2 on every access.
     */
    override val logger: Logger2
        get() = Logger2("DailyGiftCard")

    override val reportElementId = "daily_lottery"

    override fun createModel(): CardToolsData {
        return DailyGiftCardHelper()
    }
}
