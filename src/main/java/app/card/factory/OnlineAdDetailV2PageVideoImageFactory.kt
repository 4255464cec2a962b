package app.card.factory

import android.content.Context
import card.video.SecondaryPlaceholderCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the online ad card of the v2 detail page ("online_ad_detail_v2_page_video_image"). */
class OnlineAdDetailV2PageVideoImageFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return SecondaryPlaceholderCard(context, cardDef)
    }
}
