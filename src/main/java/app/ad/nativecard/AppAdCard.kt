/*
 * Defines a card with no header whose content is a new blank View each time content is requested.
 * Binding is left entirely to the base card.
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
class AppAdCard(context: Context, hostCard: CardDef) : BaseAppCard(context, hostCard) {
    /**
     * Built lazily on first access by calling the factory with this card and casting the result.
     * The cast throws ClassCastException if the factory returns another view type.
     */
    private val item: AppAdItemView by lazy { AppItemViewFactory(context, this)() as AppAdItemView }

    override fun bindData(data: AppCardData) {
        super.bindData(data)
    }

    override fun createHeaderView(parentVieHolderWeakRef: RecyclerView.RecycledViewPool?): View? {
        return null
    }

    override fun createContentView(parentVieHolderWeakRef: RecyclerView.RecycledViewPool?): View {
        return View(context)
    }
}
