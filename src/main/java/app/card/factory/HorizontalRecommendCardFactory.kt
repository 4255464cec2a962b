/*
 * createCard builds a HorizontalRecommendCard and assigns a new HorizontalRecommendRecyclerView as
 * its recyclerView before returning it, so the card comes back with its list in place; the
 * sub-type argument is not read.
 */
package app.card.factory

import android.content.Context
import com.brilatia.aegon.app.newcard.impl.HorizontalRecommendCard
import com.brilatia.aegon.app.newcard.impl.widget.HorizontalRecommendRecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the horizontal recommended-apps card ("horizontal_recommend_app_card"). */
class HorizontalRecommendCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        val card = HorizontalRecommendCard(context, cardDef)
        card.recyclerView = HorizontalRecommendRecyclerView(context)
        return card
    }
}
