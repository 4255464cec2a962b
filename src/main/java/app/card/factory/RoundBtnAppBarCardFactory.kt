package app.card.factory

import android.content.Context
import com.brilatia.aegon.app.newcard.impl.ViewPoolAppCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the white-bar app card with the round download button ("common_app_round_btn_bar"). */
class RoundBtnAppBarCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return ViewPoolAppCard(context, cardDef)
    }
}
