/*
 * Card factory that always builds an ExclusiveCard from the card definition and ignores the
 * position chain.
 */
package com.brilatia.aegon.download

import android.content.Context
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import com.brilatia.aegon.app.newcard.impl.ExclusiveCard

class ExclusiveCardFactory : CardFactory {
    override fun createCard(
        context: Context,
        cardDef: CardDef,
        positionChain: String
    ): BaseAppCard {
        return ExclusiveCard(context, cardDef)
    }

    companion object {
        @JvmStatic
        fun appendAll(number: Long, first: String, second: String, third: String): StringBuilder {
            // Joins the three strings and then the number, e.g. ("a", "b", "c", 7) gives "abc7".
            return StringBuilder(first).append(second).append(third).append(number)
        }
    }
}
