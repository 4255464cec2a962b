package app.card.factory

import android.content.Context
import card.video.PrimaryPlaceholderCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the online ad card of the detail page ("online_ad_detail_page_video_image"). */
class OnlineAdDetailPageVideoImageFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return PrimaryPlaceholderCard(context, cardDef)
    }
}
