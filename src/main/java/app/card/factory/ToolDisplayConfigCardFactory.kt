/*
 * The tool_display_config type maps to GameToolsCard: each createCard call builds a new one from
 * the context and definition.
 */
package app.card.factory

import android.content.Context
import app.card6.GameToolsCard
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the game tools card ("tool_display_config"). */
class ToolDisplayConfigCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return GameToolsCard(context, cardDef)
    }
}
