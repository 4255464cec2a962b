/*
 * Card factory that builds a PointsBalanceCard from the context and card definition, for any type
 * string passed in.
 */
package app.card.factory

import android.content.Context
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import app.lorrotor.PointsBalanceCard

class VideoCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return PointsBalanceCard(context, cardDef)
    }
}
