package app.card.factory

import android.content.Context
import com.community.card.BrawlStartCard.UnBindBrawlStarsCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the Brawl Stars card for a user with no bound account ("no_bind_brawl_stars_battle"). */
class UnBindBrawlStarsCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return UnBindBrawlStarsCard(context, cardDef)
    }
}
