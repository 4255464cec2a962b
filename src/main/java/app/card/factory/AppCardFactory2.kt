/*
 * Card factory that builds a PlaceholderAdapter from the given context and card definition,
 * ignoring the type string.
 */
package app.card.factory

import android.content.Context
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import recycler.placeholder.PlaceholderAdapter

class AppCardFactory2 : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return PlaceholderAdapter(context, cardDef)
    }
}
