/*
 * Each createCard call returns a new TelegramEnterCard built from the context and definition; the
 * type argument is accepted but not used.
 */
package app.card.factory

import android.content.Context
import com.brilatia.aegon.app.newcard.impl.TelegramEnterCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the Telegram entrance card ("telegram_enter_card"). */
class TelegramEnterCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return TelegramEnterCard(context, cardDef)
    }
}
