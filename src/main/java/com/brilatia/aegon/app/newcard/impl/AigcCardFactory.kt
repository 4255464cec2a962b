/*
 * Builds every card as a NoPlayingGamesCard from the context and card definition, whatever the
 * card ID is.
 */
package com.brilatia.aegon.app.newcard.impl

import android.content.Context
import app.card.nogames.NoPlayingGamesCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

class AigcCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, cardID: String): BaseAppCard {
        return NoPlayingGamesCard(context, cardDef)
    }
}
