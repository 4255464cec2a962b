package app.card.factory

import android.content.Context
import app.ad.nativecard.NativeAdDownloadView
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import com.brilatia.aegon.app.newcard.impl.SimpleAppCard

/**
 * Makes the white-bar app card ("common_app_bar"): its "nativeAd" sub-type gets the native ad card
 * with the download button, every other sub-type the plain app card.
 */
class CommonAppBarCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return if (type.isNativeAd()) NativeAdDownloadView(context, cardDef) else SimpleAppCard(context, cardDef)
    }
}
