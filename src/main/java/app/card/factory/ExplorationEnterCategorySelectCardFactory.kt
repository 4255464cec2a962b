/*
 * createCard ignores the sub-type string and builds a new ExplorationEnterCategorySelectCard from
 * the context and definition each time, so one card class serves every sub-type.
 */
package app.card.factory

import android.content.Context
import com.brilatia.aegon.app.newcard.impl.ExplorationEnterCategorySelectCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the exploration category select card ("exploration_enter_category_select"). */
class ExplorationEnterCategorySelectCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return ExplorationEnterCategorySelectCard(context, cardDef)
    }
}
