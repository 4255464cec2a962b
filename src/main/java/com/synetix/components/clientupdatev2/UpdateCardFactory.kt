package com.synetix.components.clientupdatev2

import android.content.Context
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import app.caldebex.CaldeBexCard
import logging.Logger

class UpdateCardFactory : CardFactory {
    override fun createCard(
        context: Context,
        cardDef: CardDef,
        parentItemClass: String
    ): BaseAppCard {
        return CaldeBexCard(context, cardDef)
    }

    companion object {
        /** Logs message followed by value (e.g. "fileName=" and the name) at info level. */
        @JvmStatic
        fun logInfo(message: String?, value: String?, logger: Logger?) {
            logger?.info((message ?: "") + value)
        }
    }
}
