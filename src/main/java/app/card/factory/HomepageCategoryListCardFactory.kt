/*
 * createCard builds an EnterCardView and sets a new CategoryEnterView as its recyclerView before
 * returning it, so the caller gets the card with its list already attached; the type argument is
 * unused.
 */
package app.card.factory

import android.content.Context
import com.brilatia.aegon.app.newcard.impl.CategoryEnterView
import com.brilatia.aegon.app.newcard.impl.EnterCardView
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the category entrance card of the home page ("homepage_category_list", "grid_entrance_card"). */
class HomepageCategoryListCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        val card = EnterCardView(context, cardDef)
        card.recyclerView = CategoryEnterView(context)
        return card
    }
}
