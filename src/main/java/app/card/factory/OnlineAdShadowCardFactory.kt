/*
 * Each createCard call returns a new OnlineAdCardView from the context and definition; the type
 * argument does not affect which view is built.
 */
package app.card.factory

import android.content.Context
import card.video.OnlineAdCardView
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the online ad shadow video/image card ("online_ad_shadow_video_image"). */
class OnlineAdShadowCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return OnlineAdCardView(context, cardDef)
    }
}
