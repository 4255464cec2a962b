/*
 * Both listed type keys get the same GameListCard, built from the context and definition; the type
 * argument does not change the result.
 */
package app.card.store

import android.content.Context
import com.brilatia.aegon.app.newcard.impl.GameListCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the game store entry card ("game_store_acom", "shadow_game_store_entry"). */
class GameStoreAcomFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return GameListCard(context, cardDef)
    }
}
