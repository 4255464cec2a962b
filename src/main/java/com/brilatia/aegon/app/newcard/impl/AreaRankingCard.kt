/*
 * Ranking card with no visible header. createContentView builds a RankingCardView that holds a
 * horizontal list inflated from the area-ranking top layout, keeps it in cardView and returns it.
 * bindData adds nothing beyond the base binding.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.grid.RankingCardView
import app.card5.BaseAppCard
import app.card5.CardDef
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R

@SuppressLint("ViewConstructor")
class AreaRankingCard @JvmOverloads constructor(
    context: Context, cardDef: CardDef
) : BaseAppCard(context, cardDef) {

    /**
     * Assigned only in createContentView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cardView: RankingCardView

    override fun bindData(data: AppCardData) {
        super.bindData(data)
    }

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
            // Left padding is 16dp and right padding is 8dp. Because clipToPadding is false below,
            // items scroll through this padding instead of being cut at its edge.
            rankingList.setPadding(
                AttrUtils.contextDpToPx(context, 16f),
                0,
                AttrUtils.contextDpToPx(context, 8f),
                0
            )
            rankingList.setClipToPadding(false)
            rankingList.setBackgroundColor(AttrUtils.getThemeColor(R.attr.card_gray_background, context))
            val layoutManager = LinearLayoutManager(context)
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
            rankingList.setLayoutManager(layoutManager)
        }
        return cardView
    }

    override fun createHeaderView(recycledViewPool: RecyclerView.RecycledViewPool?): View? {
        // An empty plain View takes the header's place, so the card shows no header content.
        return View(context)
    }
}
