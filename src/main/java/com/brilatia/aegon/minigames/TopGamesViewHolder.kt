/*
 * Binds one top-games section, made of a title and a RecyclerView whose inner adapter draws each
 * game card. For each CardData that has a gameInfo, convert shows a rank badge at indexes 0–2
 * unless the game is laya, loads the gif or icon, and joins the formatted play count with
 * pvContent as HTML. It then colors the text by night mode, fills a TagFlowLayout with a
 * TopGameTagAdapter, and posts a TopGamesExposureTask with the card's views and index.
 * TopGameTagAdapter reads the holder's hostContext and isNightMode through the holder reference
 * passed to it.
 */
package com.brilatia.aegon.minigames

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.utils.HtmlStringUtils
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayout
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rishabhharit.roundedimageview.RoundedImageView
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import compat.ColorResolver
import app.image.ImageLoader
import app.minigame.TopGamesExposureTask
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import java.text.DecimalFormat

/**
 * Reuses the item view of the given BaseViewHolder and keeps mContext as hostContext for color
 * lookups by the card and chip bindings.
 */
class TopGamesViewHolder(
    mContext: Context,
    baseViewHolder: BaseViewHolder
) : BaseViewHolder(baseViewHolder.itemView) {
    companion object {
        /**
         * Shown as the play count when clickPv is exactly zero.
         */
        const val DEFAULT_VALUE = 0
    }
    val hostContext: Context = mContext

    init {
        val headLl: LinearLayout = baseViewHolder.getView(R.id.head_ll)
    }

    val titleTv: TextView = baseViewHolder.getView(R.id.title_tv)
    val recyclerView: RecyclerView = baseViewHolder.getView(R.id.recycler_view)
    /**
     * Read once when the holder is created, so a later theme switch is not seen unless this var is
     * reassigned.
     */
    var isNightMode: Boolean = ThemeUtils.isNightMode(mContext)

    /**
     * Inner, so convert can read the holder's night-mode flag and context and pass the holder to
     * the tag adapter and exposure task.
     */
    inner class TopGameCardAdapter(
        private val cardList: List<CardData>
    ) : BaseQuickAdapter<Any, BaseViewHolder>(
        R.layout.mini_games_top_games_child_itme, cardList) {

        fun getAdapterContext(adapter: TopGameCardAdapter): Context {
            return adapter.mContext
        }

        override fun convert(holder: BaseViewHolder, item: Any) {
            val cardData = item as CardData
            val gameGroupLL: LinearLayout = holder.getView(R.id.game_group_ll)
            val gameSortIv: ImageView = holder.getView(R.id.game_sort_iv)
            val gameRiv: RoundedImageView = holder.getView(R.id.game_riv)
            val gameTitleTv: TextView = holder.getView(R.id.game_title_tv)
            val gameDescTv: TextView = holder.getView(R.id.game_desc_tv)
            val playLl: LinearLayout = holder.getView(R.id.play_ll)
            val gameTagTfl: TagFlowLayout = holder.getView(R.id.game_tag_tfl)
            val gameInfo = cardData.gameInfo
            // With no gameInfo the whole bind is skipped, including the exposure post.
            gameInfo?.let { gameModel ->
                val size = cardList.size
                // adapterPosition is -1 when the holder has no position, which the range check
                // below treats as no badge.
                val index = holder.adapterPosition
                when {
                    gameModel.appType == "laya" -> {
                        gameSortIv.isVisible = false
                    } else -> {
                        gameSortIv.isVisible = true
                        val hitsTopSize = 4
                        // The badge's visibility depends only on the position: the first three
                        // positions show it, and later ones hide it.
                        gameSortIv.isVisible = index in 0 until hitsTopSize - 1
                        // Only the first three positions get a rank badge
                        run {
                            // Indexes 0–2 pick a badge drawable. Any other index leaves the run
                            // block without touching the image, and the range check above already
                            // hides the badge.
                            val drawableResId = when (index) {
                                0 -> R.drawable.ic_mini_game_top1_svg
                                1 -> R.drawable.ic_mini_game_top2_svg
                                2 -> R.drawable.ic_mini_game_top3_svg
                                else -> return@run
                            }
                            VectorDrawableCompat.create(mContext.resources, drawableResId, mContext.theme)?.let {
                                gameSortIv.setImageDrawable(it)
                            }
                        }
                    }
                }
                // The gif URL wins when it is non-null and non-empty. Otherwise iconUrl is used,
                // even if it is empty.
                val imageUrl =
                    gameModel.gifUrl.takeIf { url -> !url.isNullOrEmpty() } ?: gameModel.iconUrl
                ImageLoader.loadWithOptions(
                    mContext, imageUrl, gameRiv, ImageLoader.sizedRequestOptions(
                        ThemeUtils.getDefaultImageResId(1, mContext)))
                gameTitleTv.text = gameModel.name
                val desTextColor = if (isNightMode) {
                    ColorResolver.getColor(hostContext, R.color.brown_100)
                } else {
                    ColorResolver.getColor(hostContext,R.color.deep_orange_900)
                }
                gameTitleTv.setTextColor(desTextColor)
                val clickPv = gameModel.clickPv
                var desContent = clickPv.toString()
                // clickPv 0 gives "0", and clickPv 1234567 gives "1,234,567" using the default
                // locale's grouping separator. A negative value keeps its toString text until the
                // check below replaces it.
                when {
                    clickPv == 0L -> {
                        desContent = "$DEFAULT_VALUE"
                    }
                    clickPv > 0L -> {
                        val df = DecimalFormat("#,###")
                        desContent = df.format(clickPv)
                    }
                }
                // Negative counts drop the number and show pvContent alone. Otherwise the count is
                // bolded: clickPv 1234 with pvContent "plays" becomes "<b>1,234</b>&#032;plays".
                if (gameModel.clickPv < 0) {
                    desContent = gameModel.pvContent
                }else {
                    // &#032; is an HTML space that keeps the bold count apart from pvContent once
                    // fromHtmlCompat parses it.
                    desContent = "<b>$desContent</b>&#032;${gameModel.pvContent}"
                }
                gameDescTv.text = HtmlStringUtils.fromHtmlCompat(desContent)
                val desTitleColor = if (isNightMode){
                    ColorResolver.getColor(hostContext,R.color.brown_100_alpha_80)
                }else {
                    ColorResolver.getColor(hostContext,R.color.deep_orange_900_alpha_80)
                }
                gameDescTv.setTextColor(desTitleColor)
                val gameTags = gameModel.categories
                // Null or empty categories set the tag row to GONE, so it takes no space.
                if (!gameTags.isNullOrEmpty()){
                    gameTagTfl.visibility = View.VISIBLE
                    gameTagTfl.customTagMargin = true
                    gameTagTfl.tagMarginLeft = 0
                    gameTagTfl.tagMarginTop = 0
                    gameTagTfl.tagMarginRight = 4
                    gameTagTfl.tagMarginBottom = 0
                    // A new tag adapter is built on every bind from a copy of the categories. The
                    // holder's itemView is passed on to each chip's click handler.
                    gameTagTfl.adapter = TopGameTagAdapter(gameTags.toMutableList(),this,this@TopGamesViewHolder,this@TopGamesViewHolder.itemView)
                }else {
                    gameTagTfl.visibility = View.GONE
                }
                // Posted rather than run now, so the exposure task runs on the main thread after
                // this bind returns and after the tag changes above.
                gameTagTfl.post(TopGamesExposureTask(gameModel,gameGroupLL,index,this@TopGamesViewHolder,gameTagTfl,playLl))
            }
        }
    }
}
