/*
 * Shows a horizontally scrolling row of mini-game items filled from one CommonCardItem.
 * updateCards replaces the card and rebinds all items. Each bind sets the name and loads the GIF,
 * or the icon when there is no GIF, with rounded corners. It also attaches a
 * HorizontalItemClickListener and registers a game report using the 1-based position. parentView
 * is passed on to the listeners' SearchParams.
 */
package com.brilatia.aegon.minigames.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.logevent.model.LogEventKeys
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.AttrUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import app.image.GlideRoundTransform
import app.image.ImageLoader

@SuppressLint("ViewConstructor")
class MiniGameHorizontalCard(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

  companion object {
    const val DEFAULT_POSITION = 0;
  }

  @JvmField
  var parentView: View? = null

  private val adapterLazy: Lazy<HorizontalCardItemHolder> = lazy {
    HorizontalCardItemHolder()
  }

  private val adapterInstance: HorizontalCardItemHolder by adapterLazy

  init {
    // The row never scrolls vertically. recycleChildrenOnDetach returns the item views to the
    // recycled view pool when the list is detached from its window.
    layoutManager =
      object : LinearLayoutManager(context) {
        override fun canScrollVertically(): Boolean {
          return false
        }
      }.apply {
        orientation = LinearLayoutManager.HORIZONTAL
        recycleChildrenOnDetach = true
      }
    adapter = adapterInstance
    isNestedScrollingEnabled = false
  }

  fun setParentView(view: View) {
    parentView = view
  }

  /**
   * The whole list is rebound on each call; no per-item difference is computed.
   */
  fun updateCards(cardItem: CommonCardItem) {
    adapterInstance.apply {
      this.cardItem = cardItem
      notifyDataSetChanged()
    }
  }

  inner class HorizontalCardItemHolder : Adapter<HorizontalCardItemHolder.HorizontalViewHolder>() {

    var cardItem: CommonCardItem? = null

    override fun getItemCount(): Int {
      return cardItem?.data?.size ?: 0
    }

    override fun onBindViewHolder(holder: HorizontalViewHolder, position: Int) {
      // A missing card, data entry or gameInfo leaves cardInfo null. The bind still sets the name
      // and attaches a click listener.
      val cardInfo = cardItem?.data?.get(position)?.gameInfo
      (holder.nameLazy.value as TextView).text = cardInfo?.name
      // The icon path rounds with GlideRoundTransform(14). The GIF path uses Glide's
      // RoundedCorners, whose radius is in pixels, so 14dp is converted to pixels first.
      if (cardInfo?.gifUrl.isNullOrEmpty()) {
        ImageLoader.loadWithOptions(
          context,
          cardInfo?.iconUrl.toString(),
          holder.getImageView(),
          ImageLoader.sizedRequestOptions(
            ThemeUtils.getDefaultImageResId(
              1, context
            )
          ).transform(
            GlideRoundTransform(
              14
            )
          )
        )
      } else {
        ImageLoader.loadWithOptions(
          context,
          cardInfo?.gifUrl.toString(),
          holder.getImageView(),
          ImageLoader.sizedRequestOptions(
            ThemeUtils.getDefaultImageResId(
              1, context
            )
          )
            .transform(
              RoundedCorners(
                AttrUtils.contextDpToPx(
                  context,
                  14F
                )
              )
            )
        )
      }
      // A new listener is set on every bind, replacing the one from the holder's previous item.
      with(holder.getImageView()) {
        setOnClickListener(
          HorizontalItemClickListener(
            this@MiniGameHorizontalCard,
            cardInfo,
            position
          )
        )
        // An entry without gameInfo is not reported. The reported position is
        // 1-based, matching the listener's smallPosition.
        if (cardInfo != null) {
          LogEventKeys.bindGameReport(this, cardInfo, position + 1)
        }
      }
      tracking.ClickTracker.ClickTrackerHolder.TrackerInstance.onBindViewHolder(
        holder,
        position,
        getItemId(position)
      )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
      HorizontalViewHolder(
        LayoutInflater.from(
          this@MiniGameHorizontalCard.context
        ).inflate(R.layout.item_mini_games_horizontal_card, parent, false)
      )

    inner class HorizontalViewHolder(itemView: View) : ViewHolder(itemView) {
      // Each view is looked up on first access and kept with the holder, so each lookup runs at
      // most once per holder.
      val badgeLazy: Lazy<View> = lazy { itemView.findViewById(R.id.common_card_iv_badge) }
      val imageLazy: Lazy<View> = lazy { itemView.findViewById(R.id.common_card_iv_img) }
      val nameLazy: Lazy<View> = lazy { itemView.findViewById(R.id.common_card_tv_name) }
      fun getImageView() = imageLazy.value as ImageView
    }
  }

}
