package app.card.factory

import android.content.Context
import app.ad.nativecard.AppUpdateAdCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the ad app bar of the updates list ("update_ad_app_bar"). */
class UpdateAdAppBarFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return AppUpdateAdCard(context, cardDef)
    }
}
