/*
 * A horizontal card list below a header that can show an icon. createContentView sets up the pool,
 * padding, a 12dp spacing decoration and a SingleHorizontalAdapter. bindData makes this card the
 * recycler's card-adapter data provider, refreshes it, and shows or hides the header icon based on
 * the "header_title_icon" config. The lazy ContextBinder is created the first time
 * createHeaderView or bindData uses it. The recycler also serves as the card's background view.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card.adapter.SingleHorizontalAdapter
import app.card.header.ContextBinder
import app.card.grid.HorizontalCardRecyclerView
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import app.recycler2.SpaceItemDecoration

@SuppressLint("ViewConstructor")
class RecyclerCardWithHeader(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    private val mHeader: ContextBinder by lazy { ContextBinder(context) }

    var recyclerView: HorizontalCardRecyclerView = HorizontalCardRecyclerView(context)

    override fun bindData(data: AppCardData) {
        super.bindData(data)

        setClipChildren(false)

        recyclerView.apply {
            // The provider is set before the refresh, so notifyDataSetChanged reads from this
            // card.
            cardAdapter.dataProvider = this@RecyclerCardWithHeader
            cardAdapter.notifyDataSetChanged()
            setBackgroundColor(Color.TRANSPARENT)
            clipChildren = false
        }
        setBackground(R.color.window_light_background)

        // A missing key gives an empty string, and a value of any other type is converted with
        // toString.
        val headerIcon = data.config["header_title_icon"]?.toString() ?: ""

        // A blank value, such as only spaces, hides the title icon in the same way an empty one
        // does.
        if (!headerIcon.isBlank()) {
            mHeader.loadIcon(headerIcon)
        } else {
            mHeader.findViewById<ImageView>(R.id.card_title_icon).visibility = View.GONE
        }
    }

    override val backgroundView: View get() {
        return recyclerView
    }

    override fun createContentView(pool: RecyclerView.RecycledViewPool?): View {
        pool?.let { recyclerView.setRecycledViewPool(it) }

        val paddingNormal = context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_16)
        val paddingPrime = context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_8)
        val paddingSmall = context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_6)
        // The top uses the 6dp padding, while the sides and bottom use 16dp.
        recyclerView.setPadding(paddingNormal, paddingSmall, paddingNormal, paddingNormal)
        recyclerView.clipToPadding = false
        recyclerView.addItemDecoration(SpaceItemDecoration(context.resources.getDimensionPixelSize(R.dimen.aegon_dp_12)))
        val adapter = SingleHorizontalAdapter(context, this)
        recyclerView.adapter = adapter

        return recyclerView
    }

    override fun createHeaderView(pool: RecyclerView.RecycledViewPool?): View {
        val cardHeader = mHeader.findViewById<View>(R.id.card_header)
        // Only the top padding is replaced, with 16dp converted to pixels; the left, right and
        // bottom padding are kept.
        cardHeader.setPadding(cardHeader.paddingLeft, AttrUtils.dpToPx(16f), cardHeader.paddingRight, cardHeader.paddingBottom)
        return mHeader
    }

}
