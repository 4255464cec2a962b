package app.card.factory

import android.content.Context
import com.brilatia.aegon.app.newcard.impl.TubeAndImageCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the app bar card with its videos and pictures ("common_bar_video"). */
class CommonBarVideoCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return TubeAndImageCard(context, cardDef)
    }
}
