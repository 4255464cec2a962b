package app.card.factory

import android.content.Context
import app.card.tab.TabCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

class TabCardFactory : CardFactory {
    /**
     * Ignores type, so every definition gets a TabCard.
     */
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return TabCard(context, cardDef)
    }
}
