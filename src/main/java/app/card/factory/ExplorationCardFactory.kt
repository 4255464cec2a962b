/*
 * createCard returns a new AppDownloadCard for each call, using only the context and definition;
 * the passed type string does not change the result.
 */
package app.card.factory

import android.content.Context
import com.brilatia.aegon.app.newcard.impl.AppDownloadCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the exploration app card ("exploration"). */
class ExplorationCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return AppDownloadCard(context, cardDef)
    }
}
