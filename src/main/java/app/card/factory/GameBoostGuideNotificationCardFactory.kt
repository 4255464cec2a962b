package app.card.factory

import android.content.Context
import com.brilatia.aegon.app.newcard.impl.GameBoostGuideCard2
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the game boost guide card of the notification entry ("game_boost_guide_notification"). */
class GameBoostGuideNotificationCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return GameBoostGuideCard2(context, cardDef)
    }
}
