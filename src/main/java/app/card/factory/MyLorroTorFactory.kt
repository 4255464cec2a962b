/*
 * Each createCard call builds a fresh MyLorroTor from the context and the card definition, and
 * leaves the type argument unused.
 */
package app.card.factory

import android.content.Context
import app.card.points.MyLorroTor
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the points info card ("my_points_info_card"). */
class MyLorroTorFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return MyLorroTor(context, cardDef)
    }
}
