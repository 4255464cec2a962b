/*
 * Builds a card whose content is a TopAppCardView holding an inflated view pager, with a
 * ConfigHelper as its header. currentThemeId lives in the companion, so all instances share it.
 * When the theme id returned by ThemeUtils differs from the stored one, the value is updated and
 * the shared recycled view pool is cleared. This stops views built under the old theme from being
 * reused.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.utils.ThemeUtils
import com.zendedex.community.R
import app.card.grid.TopAppCardView
import app.card.header.ConfigHelper
import app.card5.BaseAppCard
import app.card5.CardDef

@SuppressLint("ViewConstructor")
class TopAppListCard2(
    context: Context,
    cardDef: CardDef,
) : BaseAppCard(context, cardDef) {
    companion object {
        /**
         * Starts at -1, so the first content view clears the pool unless the current theme id is
         * itself -1.
         */
        var currentThemeId = -1
    }

    lateinit var topAppListCard: TopAppCardView

    override fun createContentView(recycledViewPool: RecyclerView.RecycledViewPool?): View {
        val themeId = ThemeUtils.getThemeMode(context).themeId
        // 主题变化时清空共享的复用池
        if (currentThemeId != themeId) {
            currentThemeId = themeId
            recycledViewPool?.clear()
        }

        topAppListCard = TopAppCardView(context)
        topAppListCard.backgroundColorId = R.attr.window_light_background
        topAppListCard.recycledViewPool = recycledViewPool
        // With attachToRoot true, inflate returns topAppListCard itself, so findViewById searches
        // the card for the attached pager.
        topAppListCard.viewPager = LayoutInflater.from(context).inflate(
            R.layout.top_app_list_view_pager, topAppListCard, true
        ).findViewById(R.id.top_app_view_pager)

        topAppListCard.backgroundColorId = R.attr.card_gray_background
        return topAppListCard
    }

    override fun createHeaderView(recycledViewPool: RecyclerView.RecycledViewPool?): View {
        return ConfigHelper(context)
    }
}
