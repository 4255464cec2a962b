package app.card.factory

import android.content.Context
import card.recommended.RecommendedCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the recommended card ("recommend_acom"). */
class RecommendAcomCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return RecommendedCard(context, cardDef)
    }
}
