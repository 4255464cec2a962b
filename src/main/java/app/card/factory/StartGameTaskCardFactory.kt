/*
 * The start-game task card is a ContentHolder; each createCard call builds a new one from the
 * context and definition and ignores the type.
 */
package app.card.factory

import android.content.Context
import app.card.banner.ContentHolder
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the start-game task banner card ("start_game_task_card"). */
class StartGameTaskCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return ContentHolder(context, cardDef)
    }
}
