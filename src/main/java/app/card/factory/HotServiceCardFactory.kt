/*
 * createCard returns a new LocalServiceCard from the context and definition on each call, so every
 * sub-type gets this same card.
 */
package app.card.factory

import android.content.Context
import com.brilatia.aegon.app.newcard.impl.LocalServiceCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the hot (local) service card ("hot_service"). */
class HotServiceCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return LocalServiceCard(context, cardDef)
    }
}
