/*
 * Builds a HeaderTopAppListCard from the context and card definition for each request, ignoring
 * parentItemClass.
 */
package com.synetix.components.clientupdatev2

import android.content.Context
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import com.brilatia.aegon.app.newcard.impl.HeaderTopAppListCard

class ShellCardFactory : CardFactory {
    override fun createCard(
        context: Context,
        cardDef: CardDef,
        parentItemClass: String
    ): BaseAppCard {
        return HeaderTopAppListCard(context, cardDef)
    }
}
