/*
 * Each createCard call builds a fresh SinglePicBannerCard; the type argument is ignored, so every
 * sub-type gets the same card.
 */
package app.card.common

import android.content.Context
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the single picture banner card ("single_pic_banner"). */
class SinglePicBannerCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return SinglePicBannerCard(context, cardDef)
    }
}
