/*
 * Card factory that always returns a new AppListItemCard for the given context and card
 * definition, whatever the type.
 */
package app.card.factory

import android.content.Context
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import app.playinggames.AppListItemCard

class AppListItemCardFactory : CardFactory {

    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return AppListItemCard(context, cardDef)
    }
}
