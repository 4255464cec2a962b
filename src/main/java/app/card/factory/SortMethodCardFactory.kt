package app.card.factory

import android.content.Context
import sortmethod.SortMethodCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the sort method card ("sort_method_card"). */
class SortMethodCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return SortMethodCard(context, cardDef)
    }
}
