/*
 * Each createCard call builds a new PointRedeemCard from the context and definition, and ignores
 * the type string it is given.
 */
package app.card.factory

import android.content.Context
import app.card.points.PointRedeemCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the points redeem card ("my_points_point_redeem"). */
class PointRedeemCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return PointRedeemCard(context, cardDef)
    }
}
