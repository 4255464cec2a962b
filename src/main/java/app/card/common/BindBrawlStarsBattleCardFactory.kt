package app.card.common

import android.content.Context
import com.community.card.BrawlStartCard.BindBrawlStarsCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the Brawl Stars card for a user with a bound account ("bind_brawl_stars_battle"). */
class BindBrawlStarsBattleCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return BindBrawlStarsCard(context, cardDef)
    }
}
