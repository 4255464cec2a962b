package app.card.factory

import android.content.Context
import app.ad.nativecard.AdCardVariantA
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the big-icon ad card of the white-bar list ("ad_big_icon_whitebar"). */
class AdBigIconWhiteBar : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return AdCardVariantA(context, cardDef)
    }
}
