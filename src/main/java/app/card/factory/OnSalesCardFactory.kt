/*
 * Each createCard call returns a new OnSalesCard made from the given context and definition,
 * whatever type string is passed.
 */
package app.card.factory

import android.content.Context
import com.brilatia.aegon.app.newcard.impl.OnSalesCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the on-sales card ("on_sales"). */
class OnSalesCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return OnSalesCard(context, cardDef)
    }
}
