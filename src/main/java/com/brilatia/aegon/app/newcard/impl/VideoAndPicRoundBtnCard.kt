/*
 * A SingleVideoAndPicCard that uses a round-button item layout. createContentView builds a
 * SingleVideoAndPicView with that layout and links it to the inherited contentViewModel, so model
 * updates rebind the view. It also sets horizontal padding and a theme background. bindData
 * recomputes the root height after the parent bind.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.utils.ViewUtils
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils
import app.card5.CardDef

@SuppressLint("ViewConstructor")
class VideoAndPicRoundBtnCard(context: Context, carDef: CardDef) : SingleVideoAndPicCard(context, carDef) {

  override fun bindData(data: AppCardData) {
    super.bindData(data)
    // contentView!! requires that createContentView has already run; otherwise it throws a
    // NullPointerException.
    updateRootHeight(contentView!!)
  }

  override fun getItemLayoutResId(): Int {
    return R.layout.item_horizontal_video_and_pic_round_btn
  }

  override fun createContentView(parent: RecyclerView.RecycledViewPool?): View {
    val backgroundColor = ViewUtils.getThemeColor(R.attr.card_gray_background, context)
    val adView = SingleVideoAndPicView(context, getItemLayoutResId())
    // apply changes the inherited contentViewModel in place, setting updateViewFunc so that each
    // update calls bindContent on this view.
    adView.contentViewModel = contentViewModel.apply { updateViewFunc = { adView.bindContent() } }
    contentView = adView
    // Only left and right get the dimen padding; top and bottom stay 0.
    val padding = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_10, context)
    contentView?.run {
      setPadding(padding, 0, padding, 0)
      setBackgroundColor(backgroundColor)
    }
    return contentView!!
  }
}
