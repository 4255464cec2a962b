/*
 * Each createCard call builds a new TimeLimitTaskCard from the given context and definition, and
 * ignores the type string.
 */
package app.card.factory

import android.content.Context
import app.cards.TimeLimitTaskCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the time-limited task card ("time_limit_task_card"). */
class TimeLimitTaskCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return TimeLimitTaskCard(context, cardDef)
    }
}
