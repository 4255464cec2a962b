/*
 * Card factory that answers every createCard call with a new DiscoverVideoCard, passing on context
 * and card definition.
 */
package app.card.factory

import android.content.Context
import app.card2.DiscoverVideoCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

class GridCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return DiscoverVideoCard(context, cardDef)
    }
}
