/*
 * Each createCard call returns a new TopUpEntryCard built from the context and card definition,
 * whatever the type string.
 */
package app.card.factory

import android.content.Context
import com.community.card.TopUpEntryCard.TopUpEntryCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the top-up entrance card ("top_up"). */
class TopUpEntryCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return TopUpEntryCard(context, cardDef)
    }
}
