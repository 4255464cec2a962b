/*
 * createCard answers every call with a new AreaRankingTopCard built from the context and
 * definition, so all sub-types share this one card class.
 */
package app.card.factory

import android.content.Context
import com.brilatia.aegon.app.newcard.impl.AreaRankingTopCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the region ranking top card ("cms_ranking"). */
class CmsRankingCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return AreaRankingTopCard(context, cardDef)
    }
}
