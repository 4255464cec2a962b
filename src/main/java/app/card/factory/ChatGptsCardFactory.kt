/*
 * createCard builds a new ChatGptsCard on each call from the context and definition; the type
 * argument is not read.
 */
package app.card.factory

import android.content.Context
import com.brilatia.aegon.app.newcard.impl.ChatGptsCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the ChatGPT card ("chatgpt"). */
class ChatGptsCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return ChatGptsCard(context, cardDef)
    }
}
