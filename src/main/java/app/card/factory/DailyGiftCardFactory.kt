/*
 * Each createCard call constructs a new DailyGiftCardFeature from the context and definition; the
 * sub-type argument goes unused.
 */
package app.card.factory

import android.content.Context
import app.tallarix.DailyGiftCardFeature
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the daily gift tools card ("daily_gift"). */
class DailyGiftCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return DailyGiftCardFeature(context, cardDef)
    }
}
