package app.card.factory

import android.content.Context
import app.card2.DiscoverPicCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the picture card of the discover feed ("discover_pic_card"). */
class DiscoverPicCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return DiscoverPicCard(context, cardDef)
    }
}
