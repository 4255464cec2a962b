/*
 * Each createCard call returns a new SmartCard made from the context and definition, regardless of
 * the type string.
 */
package app.card.factory

import android.content.Context
import com.brilatia.aegon.app.newcard.impl.SmartCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the smart card ("smart_card"). */
class SmartCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return SmartCard(context, cardDef)
    }
}
