package app.card.factory

import android.content.Context
import com.brilatia.aegon.app.newcard.impl.ShadowCardView
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the horizontal card with the shadowed item background ("shadow_horizontal"). */
class ShadowHorizontalCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return ShadowCardView(context, cardDef)
    }
}
