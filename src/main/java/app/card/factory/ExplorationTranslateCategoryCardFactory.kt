/*
 * Every call to createCard gives a new ExplorationTranslateCategoryCard made from the context and
 * definition; since the type argument is never read, all sub-types get it.
 */
package app.card.factory

import android.content.Context
import com.brilatia.aegon.app.newcard.impl.ExplorationTranslateCategoryCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the exploration translate category card ("exploration_enter_translate_category"). */
class ExplorationTranslateCategoryCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return ExplorationTranslateCategoryCard(context, cardDef)
    }
}
