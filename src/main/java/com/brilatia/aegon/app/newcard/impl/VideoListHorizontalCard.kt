/*
 * Shows a video list card: a VideoListCardHeader above a VideoListRecyclerView. createContentView
 * gives the recycler view a shared pool when one is passed, plus padding and item spacing.
 * bindData ties the recycler view to this card and may override the header's top padding.
 * onCardDestroyed releases its players. A tap on more reports the click and opens the video list
 * for the first item.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.card.grid.VideoListNavigator
import app.card.grid.VideoListRecyclerView
import app.card.header.VideoListCardHeader
import app.card5.BaseAppCard
import app.card5.CardDef
import app.recycler2.SpaceItemDecoration
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils
import logging.LogTags
import logging.Logger2

@SuppressLint("ViewConstructor")
class VideoListHorizontalCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    /**
     * Must be assigned before createContentView, bindData or onCardDestroyed run, since each of
     * them reads it.
     */
    lateinit var recyclerView: VideoListRecyclerView

    companion object {
        // Reads the shared log tag when this class is initialised.
        private val _tag = LogTags.DEFAULT_TAG
        val logger = Logger2("VideoListHorizontalCardLog")
    }

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        recyclerView.setAppCard(context, this)
        // A titleSpacing of 0 keeps the header padding from createHeaderView. Any other value
        // replaces only the top padding, measured in dp; for example, titleSpacing 20 changes the
        // top from aegon_dp_4 to 20dp, while the sides stay aegon_dp_16 and the bottom aegon_dp_8.
        if (data.titleSpacing != 0) {
            header?.setPadding(
                DimensionUtils.dimenResToPx(R.dimen.aegon_dp_16, context),
                DimensionUtils.dpToPx(data.titleSpacing, context),
                DimensionUtils.dimenResToPx(R.dimen.aegon_dp_16, context),
                DimensionUtils.dimenResToPx(R.dimen.aegon_dp_8, context)
            )
        }
    }

    override fun createContentView(pool: RecyclerView.RecycledViewPool?): View {
        // A null pool leaves the recycler view with its own pool; otherwise view holders are
        // shared with every other list using the same pool.
        if (pool != null) {
            recyclerView.setRecycledViewPool(pool)
        }
        val spacing = context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_16)
        val verticalSpacing = context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_12)
        val spacingItem = context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_8)
        recyclerView.setPadding(spacing, 0, spacing, verticalSpacing)
        // Items can draw into the padding area instead of being cut off at its edge.
        recyclerView.clipToPadding = false
        recyclerView.addItemDecoration(SpaceItemDecoration(spacingItem))
        return recyclerView
    }

    override fun createHeaderView(pool: RecyclerView.RecycledViewPool?): View {
        val header = VideoListCardHeader(context)
        header.setPadding(
            DimensionUtils.dimenResToPx(R.dimen.aegon_dp_16, header.context),
            DimensionUtils.dimenResToPx(R.dimen.aegon_dp_4, header.context),
            DimensionUtils.dimenResToPx(R.dimen.aegon_dp_16, header.context),
            DimensionUtils.dimenResToPx(R.dimen.aegon_dp_8, header.context)
        )
        return header
    }

    override fun onCardDestroyed() {
        recyclerView.releasePlayers()
    }

    override fun onMoreClick(view: View?, forceDurionByForeground: Boolean?) {
        DatongTracker.reportClick(this, null)
        reportCardClick(null, null)
        logger.info("onMoreClick")
        // Only the first item and the first recommend id are used. An empty list yields
        // null.
        val appDetailInfo = this.data?.data?.getOrNull(0)
        val recommendType = this.data?.recommendIdList?.getOrNull(0)
        // The first item's recommendType is overwritten with the first recommend id, which may be
        // null, before the item is opened.
        if (appDetailInfo != null) {
            appDetailInfo.recommendType = recommendType
        }
        appDetailInfo?.let {
            VideoListNavigator.openVideoList(context, it)
        }
    }
}
