package app.card5

import android.content.Context

/**
 * Makes the card view of one card definition. Every registered CardDef carries one; the feed asks
 * it for a new card whenever it needs a card of that definition's type.
 */
interface CardFactory {
    fun createCard(context: Context, cardDef: CardDef, tag: String): BaseAppCard
}
