package com.brilatia.aegon.app.newcard.impl

import android.content.Context
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import app.card.nogames.NoPlayingGamesCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

class AigcCardFactory : CardFactory, kn.d_2<Any?> {
    override fun createCard(context: Context, cardDef: CardDef, cardID: String): BaseAppCard {
        // Every card id and definition yields a NoPlayingGamesCard.
        return NoPlayingGamesCard(context, cardDef)
    }

    /**
     * Returns the registrar's result for the container unchanged.
     */
    override fun a(container: kn.v_2?): Any? {
        val component = FirebaseSessionsRegistrar.f(container)
        return component
    }
}
