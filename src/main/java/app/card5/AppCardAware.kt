package app.card5

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.newcard.model.AppCardData

/**
 * A view (header, content or item) of a card that is handed the card's data when the card binds.
 */
interface AppCardAware {
    fun bindData(data: AppCardData)

    /**
     * The card this belongs to: the view itself when it is a card, else the nearest card among its
     * parents (for a view holder, among its item view's). Null when it is in no card.
     */
    fun getAppCard(): BaseAppCard? = when (this) {
        is View -> BaseAppCard.CardFactory.findCard(this)
        is RecyclerView.ViewHolder -> BaseAppCard.CardFactory.findCard(itemView)
        else -> null
    }
}

/** [AppCardAware.getAppCard] as a property. */
val AppCardAware.appCard: BaseAppCard?
    get() = getAppCard()
