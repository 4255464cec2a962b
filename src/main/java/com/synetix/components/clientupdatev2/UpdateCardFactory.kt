package com.synetix.components.clientupdatev2

import android.content.Context
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import app.caldebex.CaldeBexCard

class UpdateCardFactory : CardFactory {
    override fun createCard(
        context: Context,
        cardDef: CardDef,
        parentItemClass: String
    ): BaseAppCard {
        return CaldeBexCard(context, cardDef)
    }
}
