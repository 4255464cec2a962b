/*
 * Each createCard call makes a new LuckyDrawCardView from the context and definition; the type
 * string passed in is ignored.
 */
package app.card.factory

import android.content.Context
import app.card.view.LuckyDrawCardView
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the daily lucky draw card ("daily_lucky_draw_card"). */
class LuckyDrawCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return LuckyDrawCardView(context, cardDef)
    }
}
