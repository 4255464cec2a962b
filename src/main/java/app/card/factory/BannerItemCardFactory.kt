/*
 * Every createCard call yields a new BannerCardView for the given context and definition, whatever
 * sub-type string is passed.
 */
package app.card.factory

import android.content.Context
import banner.BannerCardView
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the banner item card ("banner_item"). */
class BannerItemCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return BannerCardView(context, cardDef)
    }
}
