package app.card.factory

import android.content.Context
import roblox.tradecard.TradeCardPlugin
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the Roblox trade center tools card ("roblox_trade"). */
class RobloxTradeCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return TradeCardPlugin(context, cardDef)
    }
}
