/*
 * Each createCard call builds a new SingleTextNoticeCard from the given context and card
 * definition; the type argument is passed in but never read.
 */
package app.card.factory

import android.content.Context
import com.brilatia.aegon.app.newcard.impl.SingleTextNoticeCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the one-line notice card ("single_text_notice_card"). */
class SingleTextNoticeCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return SingleTextNoticeCard(context, cardDef)
    }
}
