/*
 * Each createCard call returns a new MyPointsPointRedeemNoticeCard made from the context and
 * definition; the type argument passed in plays no part in the result.
 */
package app.card.factory

import android.content.Context
import com.community.card.MyPointsPointRedeemCard.MyPointsPointRedeemNoticeCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the points redeem notice card ("my_points_point_redeem_notice"). */
class PointRedeemNoticeCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return MyPointsPointRedeemNoticeCard(context, cardDef)
    }
}
