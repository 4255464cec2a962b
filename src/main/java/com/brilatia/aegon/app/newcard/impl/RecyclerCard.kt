/*
 * A card whose content is a horizontal RecyclerView fed by the card itself: bindData makes this
 * card the adapter's dataProvider and refreshes, while createContentView sets padding, spacing and
 * an optional shared view pool.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.zendedex.community.R
import app.recycler2.SpaceItemDecoration
import app.card.header.AppCardHeader
import app.card.grid.HorizontalCardRecyclerView

@SuppressLint("ViewConstructor")
open class RecyclerCard : BaseAppCard {

    /**
     * Created along with the card, so createContentView configures and returns this same instance.
     */
    var recyclerView = HorizontalCardRecyclerView(context)

    constructor(context: Context, cardDef: CardDef) : super(context, cardDef)

    final override fun bindData(data: AppCardData) {
        super.bindData(data)
        recyclerView.cardAdapter.dataProvider = this
        // The adapter pulls its items from this card, so a full refresh follows each bind.
        recyclerView.cardAdapter.notifyDataSetChanged()
    }

    override fun createContentView(poll: RecyclerView.RecycledViewPool?): View {
        if (poll != null) {
            recyclerView.setRecycledViewPool(poll)
        }
        val paddingStart = context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_16)
        val paddingTop = context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_12)

        // Bottom padding reuses the 16dp start value rather than the 12dp top value.
        recyclerView.setPadding(
            paddingStart,
            paddingTop,
            paddingStart,
            paddingStart
        )

        // With clipping off, items scroll into the padded area instead of being cut at it.
        recyclerView.setClipToPadding(false)
        recyclerView.addItemDecoration(
            SpaceItemDecoration(context.resources.getDimensionPixelSize(R.dimen.aegon_dp_24))
        )
        return recyclerView
    }

    override fun createHeaderView(poll: RecyclerView.RecycledViewPool?): View {
        return AppCardHeader(context)
    }

}
