/*
 * createCard ignores its type argument and returns a new AdCardVariantB for the given context and
 * definition on every call.
 */
package app.card.factory

import android.content.Context
import app.ad.nativecard.AdCardVariantB
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the big-icon ad card ("ad_big_icon"). */
class AdBigIconCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return AdCardVariantB(context, cardDef)
    }
}
