/*
 * Each call to createCard builds a new AigcEnterCard from the context and definition; the sub-type
 * string plays no part in the choice.
 */
package app.card.factory

import android.content.Context
import com.brilatia.aegon.app.newcard.impl.AigcEnterCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the AIGC entrance card ("aigc"). */
class AigcEnterCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return AigcEnterCard(context, cardDef)
    }
}
