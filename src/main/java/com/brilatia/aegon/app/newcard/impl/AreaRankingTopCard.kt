/*
 * Top part of the area ranking. It builds a RankingCardView whose horizontal list is inflated from
 * the shared layout, separates items with an 8dp decoration, pads the list 16dp on both sides and
 * colours app names with a colour resolved at construction. A ConfigHelper serves as the header.
 * createContentView must run before cardView is read.
 */
package com.brilatia.aegon.app.newcard.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.grid.RankingCardView
import app.card.header.ConfigHelper
import app.card5.BaseAppCard
import app.card5.CardDef
import app.recycler2.SpaceItemDecoration
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils
import compat.ColorResolver

/**
 * 地区榜单顶部
 */
class AreaRankingTopCard @JvmOverloads constructor(
    context: Context, cardDef: CardDef
) : BaseAppCard(context, cardDef) {

    lateinit var cardView: RankingCardView
    /**
     * Resolved once, when the card is constructed, and applied to the card view after that view is
     * built.
     */
    private val appNameColor = ColorResolver.resolveColor(context, R.color.black_90)

    override fun createContentView(recycledViewPool: RecyclerView.RecycledViewPool?): View {
        cardView = RankingCardView(context).apply {
            items = arrayListOf()
            currentIndex = -1
            cardTitle = "area_ranking"
            rowCount = 1213
            setBackgroundColor(AttrUtils.getThemeColor(R.attr.card_gray_background, context))
            val content = LayoutInflater.from(context)
                .inflate(R.layout.card_area_ranking_top, this, true)
            rankingList = content.findViewById(R.id.card_content)
            rankingList?.setBackgroundColor(AttrUtils.getThemeColor(R.attr.card_gray_background, context))

            // 间距
            val itemDecoration = SpaceItemDecoration(DimensionUtils.dimenResToPx(R.dimen.aegon_dp_8, context))
            rankingList?.addItemDecoration(itemDecoration)
            val spaceHorizontal = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_16, context)
            // Relative padding puts 16dp at both start and end, so the gap mirrors in
            // right-to-left layouts. clipToPadding false lets items scroll into the padding.
            rankingList?.setPaddingRelative(spaceHorizontal, 0, spaceHorizontal, 0)
            rankingList?.setClipToPadding(false)

            val layoutManager = LinearLayoutManager(context)
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
            rankingList?.setLayoutManager(layoutManager)
        }
        cardView.setAppNameTextColor(appNameColor)
        return cardView
    }

    override fun createHeaderView(recycledViewPool: RecyclerView.RecycledViewPool?): View? {
        return ConfigHelper(context)
    }
}
