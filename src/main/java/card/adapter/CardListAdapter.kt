/*
 * Displays a list of AppCardData as BaseAppCard views in a RecyclerView. The type from getCardType
 * selects which card AppCardFactory creates. Each new card is given the shared viewPool, which may
 * be null. On binding, the data is pushed into the card and the holder is reported to
 * ClickTracker.
 */
package card.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.card.factory.AppCardFactory
import app.card5.BaseAppCard
import com.brilatia.aegon.app.newcard.model.AppCardData
import tracking.ClickTracker

class CardListAdapter(
    val context: Context,
    var cards: List<AppCardData>,
    val viewPool: RecyclerView.RecycledViewPool?
) : RecyclerView.Adapter<CardListAdapter.CardViewHolder>() {

    override fun getItemCount(): Int = cards.size

    override fun getItemViewType(position: Int): Int {
        return BaseAppCard.CardFactory.getCardType(cards[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val card: BaseAppCard = AppCardFactory.create(viewType, context)
        card.initCardViews(viewPool)
        return CardViewHolder(card)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // The data is looked up by bindingAdapterPosition, while the tracker receives the position
        // argument.
        holder.appCard.bindData(cards[holder.bindingAdapterPosition])
        ClickTracker.ClickTrackerHolder.TrackerInstance.track(holder, position, this.getItemId(position))
    }

    inner class CardViewHolder(val appCard: BaseAppCard) : RecyclerView.ViewHolder(appCard)
}
