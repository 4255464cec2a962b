/*
 * Renders the quit-mini-game dialog as a vertical list of titled sections, each holding a
 * three-column grid of games. The outer convert binds a GameDialogBean and keeps the section's
 * child adapter in the inner RecyclerView's tag. That tag lets a rebind reuse the adapter or
 * replace it. The child convert binds one GameInfo cell: it sizes the icon from itemWidth, styles
 * the play button from theme attributes, and draws rank badges only in the section at index 1. It
 * also attaches click actions that open the game and dismiss the dialog, plus report bindings
 * keyed by section and cell.
 */
package com.brilatia.aegon.minigames.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.logevent.model.LogEventKeys
import com.brilatia.aegon.utils.ScreenUtils
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.widgets.textview.RoundLinearLayout
import com.brilatia.aegon.widgets.textview.RoundTextView
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rishabhharit.roundedimageview.RoundedImageView
import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo
import compat.ColorResolver
import app.image.ImageLoader
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

/**
 * dialog is kept so the cell click actions can dismiss it.
 */
class MiniGameDialogAdapter(
    data: List<GameDialogBean>,
    val dialog: QuitMiniGameDialog
) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.dialog_quit_mini_game_rv_item, data) {

    companion object {
        // Width of one grid cell: screen width minus the side paddings, split into three columns
        fun calculateItemWidth(adapter: MiniGameDialogAdapter): Int {
            val spanCount = 3
            val paddingPx = ViewUtils.dpToPx(28.0f)
            val extraSpacePx = ViewUtils.dpToPx(32.0f) * 2
            // Example at density 1 on a 360px screen: (360 − 56 − 64) / 3 = 80 px per cell, and
            // integer division drops any remainder.
            val availableScreenWidth = ScreenUtils.getScreenWidth(adapter.mContext) - paddingPx * 2
            return (availableScreenWidth - extraSpacePx) / spanCount
        }
    }
    val spanCount: Int = 3
    /**
     * Computed once, on first access during a cell bind, then shared by every child adapter. A
     * later change in screen width is not picked up.
     */
    val itemWidth: Int by lazy {
        calculateItemWidth(this)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        val itemBean = item as GameDialogBean
        val groupLL: LinearLayout = holder.getView(R.id.group_ll)
        val titleTV: TextView = holder.getView(R.id.title_tv)
        val recyclerView: RecyclerView = holder.getView(R.id.recycler_view)
        // The section's index in the outer list. It decides whether ranks show and becomes col in
        // cell reports.
        val position = holder.absoluteAdapterPosition
        titleTV.text = itemBean.title
        titleTV.text = itemBean.title
        titleTV.setTextColor(getTitleColor())
        val rvTag = recyclerView.tag
        val gameInfoList = itemBean.gameInfoList
        // A child adapter in the tag for the same section index means a plain rebind, so only the
        // data is swapped with setNewData.
        if (rvTag is MiniGameDialogChildAdapter && rvTag.position == position) {
            rvTag.setNewData(gameInfoList)
        } else if (rvTag is MiniGameDialogChildAdapter) {
            // The cast holds because GameDialogBean keeps the ArrayList it was built with.
            val childAdapter = MiniGameDialogChildAdapter(
                gameInfoList as ArrayList<GameInfo>,
                position == 1,
                position
            )
            recyclerView.adapter = childAdapter
            recyclerView.tag = childAdapter
        } else {
            // Only the section at position 1 shows rank badges. showRank and position are fixed
            // when the child adapter is created, so a row reused at another position gets a new one.
            val isRankPosition = position == 1
            val childAdapter = MiniGameDialogChildAdapter(
                gameInfoList as ArrayList<GameInfo>,
                isRankPosition,
                position
            )
            recyclerView.isNestedScrollingEnabled = false
            val layoutParams = recyclerView.layoutParams
            // The 12dp side margins are set only when the RecyclerView has LinearLayout params.
            // Otherwise its existing margins stay.
            if (layoutParams is LinearLayout.LayoutParams) {

                layoutParams.setMargins(
                    ViewUtils.dpToPx(12.0f), 0,
                    ViewUtils.dpToPx(12.0f), 0
                )

            }
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = GridLayoutManager(mContext, spanCount)
            recyclerView.addItemDecoration(DialogStyleFactory(mContext))
            recyclerView.adapter = childAdapter
            recyclerView.tag = childAdapter
        }
    }

    /**
     * Checks night mode on every call, so section titles and cell labels follow the current theme:
     * white at night, black_alpha_90 otherwise.
     */
    fun getTitleColor() = if (ThemeUtils.isNightMode(mContext)) {
        Color.WHITE
    } else {
        ColorResolver.getColor(mContext,R.color.black_alpha_90
        )
    }

    /**
     * Grid adapter for one section. Its position field is the section index, not a cell's.
     */
    inner class MiniGameDialogChildAdapter(
        val gameList: ArrayList<GameInfo>,
        val showRank: Boolean,
        val position: Int
    ) : BaseQuickAdapter<Any, BaseViewHolder>(
        R.layout.dialog_quit_mini_game_rv_child_item, gameList
    ) {

        /**
         * Read from the theme on first use and then reused for every cell. It colors the play text
         * and gives the lightning icon its default tint.
         */
        val textColor: Int by lazy {
            ViewUtils.getThemeColor(
                R.attr.dialog_quit_mini_game_rv_child_item_label_tv_text_color,
                getAdapterContext(this)
            )
        }

        val accentColor: Int by lazy {
            getAccentColor(this)
        }

        /**
         * This and cornerRadius are theme values read through getThemeColor. convert passes them
         * to play_ll as its pressed and normal colors.
         */
        private val strokeWidth: Int by lazy {
            ViewUtils.getThemeColor(R.attr.mini_game_dialog_top_play_pressed_bg, getAdapterContext(this))
        }
        private val cornerRadius: Int by lazy {
            ViewUtils.getThemeColor(R.attr.mini_game_dialog_top_play_normal_bg, getAdapterContext(this))
        }

        fun getAccentColor(context: MiniGameDialogChildAdapter): Int {
            return ViewUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorAccent, context.mContext)
        }

        /**
         * ColorStateList takes the first matching state set. Pressed, focused and activated get
         * accentColor, and the empty set placed last matches every other state with textColor.
         */
        fun createLightningTint(context: MiniGameDialogChildAdapter): VectorDrawableCompat {
            val drawable = ViewUtils.getVectorDrawable(R.drawable.ic_lightning_svg, context.mContext)
            val states = arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(android.R.attr.state_activated),
                intArrayOf()
            )

            val colors = intArrayOf(
                context.accentColor,
                context.accentColor,
                context.accentColor,
                context.textColor
            )

            DrawableCompat.setTintList(drawable!!, ColorStateList(states, colors))
            return drawable!!
        }

        fun getAdapterContext(adapter: MiniGameDialogChildAdapter): Context {
            return adapter.mContext
        }

        override fun convert(holder: BaseViewHolder, item: Any) {
            val gameInfo = item as GameInfo
            val itemGroupLL: LinearLayout = holder.getView(R.id.item_group_ll)
            val iconRIV: RoundedImageView = holder.getView(R.id.icon_riv)
            val labelTV: TextView = holder.getView(R.id.label_tv)
            val playLL: RoundLinearLayout = holder.getView(R.id.play_ll)
            val gameSortIV: ImageView = holder.getView(R.id.game_sort_iv)
            val playRTV: RoundTextView = holder.getView(R.id.play_rtv)
            val lightningIV: ImageView = holder.getView(R.id.lightning_iv)
            val listSize = gameList.size
            // Cell index within this section. It shadows the section position field, which col
            // reads below.
            val position = holder.absoluteAdapterPosition
            iconRIV.layoutParams.height = itemWidth
            val imageUrl = gameInfo.gifUrl.takeIf { !it.isNullOrEmpty() } ?: gameInfo.iconUrl
            ImageLoader.loadWithOptions(mContext, imageUrl, iconRIV,
                ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(1, mContext))
            )
            playLL.delegate.setNormalColor(cornerRadius)
            playLL.delegate.setPressedColor(strokeWidth)
            with(playRTV.delegate) {
                pressedTextColor = accentColor
                applyBackground()
            }
            playRTV.setTextColor(textColor)
            lightningIV.background = createLightningTint(this)
            if (showRank){
                // Badges depend on section size, not on the cell. A section of one to three games
                // shows a badge on every cell, and a section of four or more hides all of them.
                gameSortIV.isVisible = listSize in (1 until 4)
                // Only the first three positions get a rank badge
                run {
                    // Cells 0–2 get top1 to top3. Any other index leaves the run block with no
                    // drawable set.
                    val drawableResId = when (position) {
                        0 -> R.drawable.ic_mini_game_top1_svg
                        1 -> R.drawable.ic_mini_game_top2_svg
                        2 -> R.drawable.ic_mini_game_top3_svg
                        else -> return@run
                    }
                    VectorDrawableCompat.create(mContext.resources, drawableResId, mContext.theme)?.let {
                        gameSortIV.setImageDrawable(it)
                    }
                }
            }else {
                gameSortIV.isVisible = false
            }
            labelTV.text = gameInfo.name
            labelTV.setTextColor(getTitleColor())
            // New listeners are created on each bind and capture this cell's gameInfo, so a
            // recycled view opens the game it now shows.
            itemGroupLL.setOnClickListener(LayoutClickAction(this, gameInfo, this@MiniGameDialogAdapter, itemGroupLL))
            playLL.setOnClickListener(PlayButtonClickAction(this, gameInfo, this@MiniGameDialogAdapter, playLL))
            // Example: the third cell of the section at index 1 reports col 2 and row 3.
            val col = this.position + 1
            val row = position + 1
            // The whole cell is bound with false and the play button with true, both with the same
            // game, col and row.
            LogEventKeys.bindGameReport(itemGroupLL, false, gameInfo, col, row)
            LogEventKeys.bindGameReport(playLL, true, gameInfo, col, row)
        }
    }
}
