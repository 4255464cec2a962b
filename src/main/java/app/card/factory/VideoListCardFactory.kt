/*
 * createCard builds a VideoListHorizontalCard and gives it its own VideoListRecyclerView, made on
 * the same context, before returning it.
 */
package app.card.factory

import android.content.Context
import com.brilatia.aegon.app.newcard.impl.VideoListHorizontalCard
import app.card.grid.VideoListRecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.CardFactory

/** Makes the horizontal video list card ("video_list"). */
class VideoListCardFactory : CardFactory {
    override fun createCard(context: Context, cardDef: CardDef, type: String): BaseAppCard {
        val card = VideoListHorizontalCard(context, cardDef)
        // The list is set before the card is returned, so the caller gets the card with this view
        // already in place.
        card.recyclerView = VideoListRecyclerView(context)
        return card
    }
}
