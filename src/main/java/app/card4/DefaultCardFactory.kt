/*
 * Card factory that ignores rankStyle and always returns the same ad card view built from the
 * context and cardDef; joinParts concatenates four strings in order.
 */
package app.card4

import android.content.Context
import app.ad.nativecard.YandexAdCardView2
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

class DefaultCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, rankStyle: String): BaseAppCard {
        return YandexAdCardView2(context, cardDef)
    }

    companion object {
        @JvmStatic
        fun joinParts(part1: String, part2: String, part3: String, part4: String) = part1 + part2 + part3 + part4
    }
}
