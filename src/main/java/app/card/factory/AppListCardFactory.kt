/*
 * Builds an AppListCard for any type string, and offers a helper that appends a number and a
 * suffix to a builder.
 */
package app.card.factory

import android.content.Context
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory
import app.playinggames.AppListCard

class AppListCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        return AppListCard(context, cardDef)
    }

    companion object {
        // Appends the number and the suffix, then returns the builder's whole text.
        @JvmStatic
        fun appendAndBuild(builder: StringBuilder, value: Int, suffix: String?): String {
            // The builder is changed in place, so a builder holding Top, with value 3 and suffix
            // %, gives Top 3%.
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }
    }
}
