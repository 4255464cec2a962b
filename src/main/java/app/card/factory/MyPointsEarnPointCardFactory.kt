package app.card.factory

import android.content.Context
import app.card.views.MyPointsEarnPointTipCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the earn-points tip card of my points ("my_points_earn_point_tip_card"). */
class MyPointsEarnPointCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return MyPointsEarnPointTipCard(context, cardDef)
    }
}
