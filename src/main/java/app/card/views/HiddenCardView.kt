/*
 * Binds data through the base card, then removes the whole card from layout. It has no header, and
 * its content is an empty placeholder View.
 */
package app.card.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.newcard.model.AppCardData
import app.card5.BaseAppCard
import app.card5.CardDef

/**
 * Card that hides itself once its data is bound.
 */
@SuppressLint("ViewConstructor")
class HiddenCardView @JvmOverloads constructor(
    context: Context,
    cardDef: CardDef
) : BaseAppCard(context, cardDef) {

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        // This is set after super.bindData, so it overrides any visibility the base class applies
        // while binding.
        visibility = View.GONE
    }

    override fun createHeaderView(viewHolder: RecyclerView.RecycledViewPool?): View? {
        return null
    }

    override fun createContentView(viewHolder: RecyclerView.RecycledViewPool?): View {
        return View(context)
    }
}
