/*
 * Horizontal video list card with a VideoListRecyclerView as content and a ConfigHelper as header.
 * Each bind hands the card to the list. The more action opens the first video entry, and
 * destroying the card releases the list's players.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.card.grid.VideoListNavigator
import app.card.grid.VideoListRecyclerView
import app.card.header.ConfigHelper
import app.card5.BaseAppCard
import app.card5.CardDef
import app.recycler2.SpaceItemDecoration
import logging.Logger
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils

@SuppressLint("ViewConstructor")
class VideoListHorizontalCard2 @JvmOverloads constructor(
    context: Context, cardDef: CardDef
) : BaseAppCard(context, cardDef) {
    lateinit var recyclerView: VideoListRecyclerView

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        // Runs after the base binding on every bind, passing this card to the list again.
        recyclerView.setAppCard(context, this)
    }

    override fun createContentView(recycledViewPool: RecyclerView.RecycledViewPool?): View {
        // 初始化 RecyclerView
        if (recycledViewPool != null) {
            recyclerView.setRecycledViewPool(recycledViewPool)
        }

        // 首尾间距
        val spaceHorizontal = context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_16)
        val spaceVertical = context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_8)
        // Pads the list 16dp on the sides and 8dp at the top. clipToPadding false lets items
        // scroll into this padding.
        recyclerView.setPadding(spaceHorizontal, spaceVertical, spaceHorizontal, 0)
        recyclerView.clipToPadding = false
        recyclerView.cardRadius = DimensionUtils.dpToPx(8, context)

        // 间距
        val itemDecoration = SpaceItemDecoration(spaceVertical)
        // The same 8dp value also sets the gap between items.
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.setBackgroundColor(AttrUtils.getThemeColor(R.attr.card_gray_background, context))

        return recyclerView
    }

    override fun createHeaderView(recycledViewPool: RecyclerView.RecycledViewPool?): View? {
        return ConfigHelper(context)
    }

    override fun onMoreClick(view: View?, fromUser: Boolean?) {
        DatongTracker.trackView(this, null)
        reportCardClick(null, null)
        LOG.info("onMoreClick")
        // Only the first game is opened. If the card data or its list is null or empty, firstGame is
        // null and navigation is skipped.
        val firstGame = data?.data?.getOrNull(0)
        // Overwrites the first item's recommendType with the first recommend id, or with null when
        // recommendIdList is null or empty.
        firstGame?.recommendType = data?.recommendIdList?.getOrNull(0)
        firstGame?.let {
            VideoListNavigator.openVideoList(context, it)
        }
    }

    override fun onCardDestroyed() {
        recyclerView.releasePlayers()
    }

    companion object {
        val LOG = Logger("VideoListHorizontalCardLog")
    }
}
