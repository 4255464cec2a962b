/*
 * An empty CardToolsData subtype, returned by TradeCardPlugin.createModel.
 */
package roblox.tradecard

import app.card6.CardToolsData

class TradeCardComponent : CardToolsData()
