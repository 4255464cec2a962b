/*
 * Shows a non-scrolling three-column grid of square mini-game tiles filled from one
 * CommonCardItem. updateCards swaps in the card and rebinds every tile. Each bind paints the
 * tile's colour, name and image, attaches a GridItemClickListener and registers a game report,
 * both with the same position. setDiscoverNewGameGardNumbers only changes the value later binds
 * use, so call it before updateCards. parentView is passed to each listener's SearchParams.
 */
package com.brilatia.aegon.minigames.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.logevent.model.LogEventKeys
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.textview.RoundFrameLayout
import com.zendedex.community.R
import com.rishabhharit.roundedimageview.RoundedImageView
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import app.image.ImageLoader
import kotlin.jvm.internal.Ref

@SuppressLint("ViewConstructor")
class MiniGameGridView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

  companion object {
    const val DEFAULT_POSITION = 0;
  }

  @JvmField
  var parentView: View? = null

  private val layoutManagerLazy: Lazy<GridLayoutManager> = lazy {
    GridLayoutManager(this.context, 3)
  }

  private val gridLayoutManager: GridLayoutManager by layoutManagerLazy

  private val adapterLazy = lazy {
    GridItemSpanLookup()
  }

  private val adapterInstance: GridItemSpanLookup by adapterLazy

  /**
   * Both lazies are resolved here, so the layout manager and adapter exist from construction on.
   */
  init {
    layoutManager = gridLayoutManager
    adapter = adapterInstance
    isNestedScrollingEnabled = false
  }

  fun setDiscoverNewGameGardNumbers(n: Int) {
    adapterInstance.discoverNewGameCardNumbers = n
  }

  fun setParentView(view: View) {
    parentView = view
  }

  @SuppressLint("NotifyDataSetChanged")
  fun updateCards(cardItem: CommonCardItem) {
    adapterInstance.apply {
      this.cardItem = cardItem
      notifyDataSetChanged()
    }
  }

  inner class GridItemSpanLookup : Adapter<GridItemSpanLookup.GridViewHolder>() {

    var cardItem: CommonCardItem? = null

    var discoverNewGameCardNumbers = 0

    /**
     * The screen width minus 86dp, split into three columns: if 86dp comes to 258px on a 1080px
     * screen, the width is (1080 - 258) / 3 = 274px. It is computed on first use and kept for the
     * adapter's lifetime.
     */
    @JvmField val itemWidthLazy = lazy {
      (resources.displayMetrics.widthPixels - AttrUtils.contextDpToPx(this@MiniGameGridView.context, 86F)) / 3
    }

    /**
     * Same as the width, so every tile is square.
     */
    private val itemHeightLazy = lazy {
      itemWidthLazy.value
    }

    override fun getItemCount(): Int {
      return cardItem?.data?.size ?: 0
    }

    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
      // The text and listener are cleared first, so a recycled holder whose new entry has no
      // gameInfo keeps nothing from its previous item.
      holder.cardImage.layoutParams.height = itemHeightLazy.value
      holder.nameText.text = ""
      holder.cardImage.setOnClickListener(null)
      cardItem?.apply {
        cardItem?.data?.get(position)?.gameInfo?.also { gameInfo ->
          holder.nameText.text = gameInfo.name
          // An empty colour falls back to the default green. A malformed non-empty value makes
          // Color.parseColor throw.
          val bgColor = if (gameInfo.backgroundColor.isNullOrEmpty()) {
            Color.parseColor("#58bc89")
          } else {
            Color.parseColor(gameInfo.backgroundColor)
          }
          holder.cardLayout.delegate.setNormalColor(
            bgColor
          )
          // A GIF URL is used before the static icon.
          val imageUrl = if (gameInfo.gifUrl.isNullOrEmpty()) {
            gameInfo.iconUrl
          } else {
            gameInfo.gifUrl
          }
          ImageLoader.loadWithOptions(
            context,
            imageUrl,
            holder.cardImage,
            ImageLoader.sizedRequestOptions(
              ThemeUtils.getDefaultImageResId(
                1,
                context
              )
            )
          )
          val discoverPosition = Ref.IntRef()
          // For a card whose dataType is 6, the position is offset: discoverNewGameCardNumbers 2
          // and position 0 give (2 - 1) * 3 + 0 + 1 + 12 = 16. For any other card it is position +
          // 1.
          discoverPosition.element = if (dataType == 6) {
            ((discoverNewGameCardNumbers - 1) * 3) + position + 1 + 12
          } else {
            position + 1
          }
          holder.cardImage.setOnClickListener(
            GridItemClickListener(
              gameInfo,
              this@MiniGameGridView,
              discoverPosition
            )
          )
          // The report gets the same IntRef value as the listener, so both carry the same
          // position.
          LogEventKeys.bindGameReport(holder.cardImage, gameInfo, discoverPosition.element)
        }
      }
      // This runs for every position, including entries with no gameInfo.
      tracking.ClickTracker.ClickTrackerHolder.TrackerInstance.onBindViewHolder(
        holder,
        position,
        getItemId(position)
      )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
      return GridViewHolder(
        LayoutInflater.from(this@MiniGameGridView.context)
          .inflate(R.layout.item_mini_games_vertical_card, parent, false)
      )
    }

    inner class GridViewHolder(itemView: View) : ViewHolder(itemView) {

      val itemRootLayout: FrameLayout = itemView.findViewById(R.id.item_root_fl)
      val cardLayout: RoundFrameLayout = itemView.findViewById(R.id.mini_game_rfl)
      val cardImage: RoundedImageView = itemView.findViewById(R.id.mini_game_riv)
      val nameText: TextView = itemView.findViewById(R.id.mini_game_tv)
    }
  }
}
