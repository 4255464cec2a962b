package app.card.factory

import android.content.Context
import com.brilatia.aegon.app.newcard.impl.TopAppListCard2
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the paged pre-register app list of the home page ("homepage_pre_register"). */
class HomepagePreRegisterCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return TopAppListCard2(context, cardDef)
    }
}
