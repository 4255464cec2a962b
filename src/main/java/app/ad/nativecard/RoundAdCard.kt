/*
 * Headerless card whose content is a lazily built RoundAdItemView. Each bindData stores the data
 * through the base card, then binds the item with pager index 0 and inner index -1. The card's
 * background view is taken from the item's inner view.
 */
package app.ad.nativecard

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import com.brilatia.aegon.app.newcard.model.AppCardData

@SuppressLint("ViewConstructor")
class RoundAdCard(context: Context, hostCard: CardDef) :
    BaseAppCard(context, hostCard) {
    /**
     * Created by calling AltAppItemViewFactory with this card; the cast throws ClassCastException
     * if the factory returns another view type.
     */
    private val item: RoundAdItemView by lazy { AltAppItemViewFactory(context, this)() as RoundAdItemView }

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        item.bind(this, 0, -1)
    }

    /**
     * A getter rather than a stored value, so every read goes through the item and forces its lazy
     * creation if needed.
     */
    override val backgroundView: View get() {
        return item.appItemView.backgroundView
    }

    override fun createHeaderView(parentVieHolderWeakRef: RecyclerView.RecycledViewPool?): View? {
        return null
    }

    override fun createContentView(parentVieHolderWeakRef: RecyclerView.RecycledViewPool?): View {
        return item
    }
}
