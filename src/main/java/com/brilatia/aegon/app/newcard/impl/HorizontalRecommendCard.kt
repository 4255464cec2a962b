/*
 * Shows a horizontally scrolling HorizontalRecommendRecyclerView as the card's content.
 * createContentView configures the recycler's shared pool, padding and item spacing. bindData
 * passes this card to the recycler, and onUnbind forwards teardown to it. recyclerView is lateinit
 * and is read in createContentView, so it must be assigned before that call.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.newcard.impl.widget.HorizontalRecommendRecyclerView
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils
import app.recycler2.SpaceItemDecoration
import app.card5.BaseAppCard
import app.card5.CardDef

@SuppressLint("ViewConstructor")
class HorizontalRecommendCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    lateinit var recyclerView: HorizontalRecommendRecyclerView

    override fun createContentView(viewPool: RecyclerView.RecycledViewPool?): View {
        // The pool is shared only when the caller supplies one; otherwise the recycler keeps its
        // own.
        if (viewPool != null) {
            recyclerView.setRecycledViewPool(viewPool)
        }
        // These dimension resources are converted to pixels for this context. The start and end
        // values differ, giving asymmetric horizontal padding.
        val horizontalPadding = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_52, context)
        val verticalPadding = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_3, context)
        val nextDistance = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_8, context)
        recyclerView.setPaddingRelative(
            horizontalPadding,
            verticalPadding,
            DimensionUtils.dimenResToPx(R.dimen.aegon_dp_16, context),
            verticalPadding
        )
        // Adds the nextDistance spacing between items.
        recyclerView.addItemDecoration(SpaceItemDecoration(nextDistance))
        // Lets items scroll into the padded area instead of being clipped at the padding edge.
        recyclerView.clipToPadding = false
        return recyclerView
    }

    override fun createHeaderView(viewPool: RecyclerView.RecycledViewPool?): View? {
        return null
    }

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        // The recycler gets the card itself, so it can read the data just bound by super.
        recyclerView.bindData(context, this)
    }

    /**
     * Padding applied to the card goes to the recycler and replaces the relative padding set in
     * createContentView.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        recyclerView.setPadding(left, top, right, bottom)
    }

    fun onUnbind() {
        recyclerView.onUnbind()
    }
}
