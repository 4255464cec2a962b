/*
 * createCard builds a new GameNewsCard per call from the context and definition alone; the
 * sub-type argument has no effect.
 */
package app.card.factory

import android.content.Context
import newcard.gamenews.GameNewsCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the game content (news articles) card ("article_card_horizontal_acom"). */
class GameNewsCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return GameNewsCard(context, cardDef)
    }
}
