package app.playinggames

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.card5.CardDef

/**
 * The collapsed header's small playing-games card ("playing_games_entry_card_small"): the same
 * strip, selection and taps as [AppListCard], drawn with the small icon-only items.
 */
class AppListItemCard(context: Context, cardDef: CardDef) : AppListCard(context, cardDef) {

    private val smallAdapter by lazy {
        PlayingGamesSmallAdapter(ReceiverClickHandler(1, this, AppListCard::class.java, "handleClick", "handleClick(I)V", 0))
    }

    override val adapter: PlayingGamesEntryAdapter
        get() = smallAdapter

    companion object {
        /** The strip's list view inside the card's content. */
        @JvmStatic
        fun resolveView(card: AppListItemCard): RecyclerView? = AppListCard.lookupView(card)
    }
}
