/*
 * createCard returns a fresh ArticleVerticalCard per call, built only from the context and card
 * definition, so every sub-type gets this same class.
 */
package app.card.factory

import android.content.Context
import com.brilatia.aegon.app.newcard.impl.ArticleVerticalCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the vertical article card ("article_card_vertical"). */
class ArticleVerticalCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return ArticleVerticalCard(context, cardDef)
    }
}
