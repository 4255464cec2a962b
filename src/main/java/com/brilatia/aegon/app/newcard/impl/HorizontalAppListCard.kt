/*
 * Shows a card's apps in a horizontal list. createContentView configures container, which neither
 * method here assigns, and attaches a SingleHorizontalAdapter2 with tight card and ad layouts.
 * bindData then points the container's cardAdapter at this card and refreshes it. A card with a
 * blank background gets the card_gray_background theme colour on the container.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.card.adapter.SingleHorizontalAdapter2
import app.card.header.ConfigHelper
import app.card.grid.HorizontalCardRecyclerView
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import app.recycler2.SpaceItemDecoration
import app.card5.BaseAppCard
import app.card5.CardDef

@SuppressLint("ViewConstructor")
class HorizontalAppListCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {
    lateinit var container: HorizontalCardRecyclerView
    /**
     * Created in createContentView, so it is null before that call.
     */
    var adapter: SingleHorizontalAdapter2? = null
    override fun bindData(data: AppCardData) {
        super.bindData(data)
        container.cardAdapter.apply {
            dataProvider = this@HorizontalAppListCard
            notifyDataSetChanged()
        }

        // A non-blank background leaves the container's colour as it was.
        if (data.background.isBlank()) {
            container.setBackgroundColor(AttrUtils.getThemeColor(R.attr.card_gray_background, context))
        }
    }

    /**
     * Returns the list container instead of the whole card.
     */
    override val backgroundView: View get() {
        return container
    }

    override fun createContentView(viewPool: RecyclerView.RecycledViewPool?): View {
        container.apply {
            viewPool?.let { setRecycledViewPool(viewPool) }
            val horizontalMargin = context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_16)
            val verticalMargin = context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_8)
            setPadding(
                horizontalMargin,
                context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_4),
                horizontalMargin,
                verticalMargin
            )
            // Items may scroll through the padding instead of being clipped at it.
            clipToPadding = false
            addItemDecoration(
                SpaceItemDecoration(
                    context.resources.getDimensionPixelSize(R.dimen.aegon_dp_12)
                )
            )
        }
        adapter = SingleHorizontalAdapter2(context, this)
        // The non-null assertion holds because the field was assigned on the line before.
        adapter!!.cardLayoutRes = R.layout.list_item_single_horizontal_tight_card
        adapter!!.adLayoutRes = R.layout.native_appdetail_ad_tight_item
        container.adapter = adapter
        return container
    }

    override fun createHeaderView(viewPool: RecyclerView.RecycledViewPool?): View {
        return ConfigHelper(context)
    }

}
