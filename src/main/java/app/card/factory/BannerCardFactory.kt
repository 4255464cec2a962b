/*
 * Card factory whose createCard builds a BannerCard from context and card definition; the type
 * string is unused.
 */
package app.card.factory

import android.content.Context
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import app.ui.click.BannerCard

class BannerCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return BannerCard(context, cardDef)
    }
}
