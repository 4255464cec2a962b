/*
 * Renders a lucky-draw card with no header and a fixed content layout, filling it on each bind
 * from the card data and its CMS extras. Binding sets the card's margins, title, icon and button
 * text in that order. The "icon_type" extra decides whether the icon is loaded as a Lottie
 * animation from a URL or as an image through Glide.
 */
package app.card.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import app.clean.DensityUtils
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.bumptech.glide.Glide
import com.google.android.gms.measurement.internal.ViewSetters

class LuckyDrawCardView(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

  /**
   * Typed as LottieAnimationView, which is an ImageView, so the same view can take either a Lottie
   * composition or a Glide image.
   */
  val mIcon: LottieAnimationView? by resLazy(R.id.icon)

  val mTitle by resLazy<TextView>(R.id.title)

  val mButton by resLazy<TextView>(R.id.button)

  override fun createHeaderView(context: RecyclerView.RecycledViewPool?): View? {
    return null
  }

  override fun createContentView(context: RecyclerView.RecycledViewPool?): View {
    return LayoutInflater.from(this.context).inflate(R.layout.layout_daily_lucky_draw, null, true).apply {
    }
  }

  override fun bindData(data: AppCardData) {
    super.bindData(data)

    ViewSetters.j(0, cardContainer)
    // Margins are changed only when the parent uses LinearLayout params. Each side gets 16dp, and
    // the top gets 0dp for the first card and 12dp for every later one, which spaces out stacked
    // cards.
    val lp = content?.layoutParams
    if (lp is LinearLayout.LayoutParams) {
      val horizontalMargin = DensityUtils.dp2px(context, 16)
      lp.leftMargin = horizontalMargin
      lp.rightMargin = horizontalMargin
      if (data.position == 0) {
        lp.topMargin = DensityUtils.dp2px(context, 0)
      } else {
        lp.topMargin = DensityUtils.dp2px(context, 12)
      }
    }
    // Assigning the params back makes the view pick up the changed margins.
    content?.layoutParams = lp

    DatongTracker.setElementId(mButton, "free_prizes", false)
    // A null title leaves whatever text the view already shows.
    data.title?.let { mTitle?.text = it }
    val cmsData = data.cmsItem
    // A missing cmsItem, openConfig or extras gives null here, so the Glide branch runs with a
    // null URL.
    val iconType = cmsData?.openConfig?.extras?.get("icon_type")
    val iconUrl = cmsData?.openConfig?.extras?.get("icon_url")
    // Only the exact string "2" selects Lottie, and any other value, including null, uses Glide. A
    // null or empty URL in the Lottie branch leaves the icon unchanged.
    if (iconType == "2") {
      if (!iconUrl.isNullOrEmpty()) {
        try {
          // The animation loads asynchronously. Success sets the composition, while failure either
          // through the task or as a thrown exception hides the icon.
          val lottieTask = LottieCompositionFactory.fromUrl(context, iconUrl)
          lottieTask.addListener { result ->
            mIcon?.setComposition(result)
          }
          lottieTask.addFailureListener { throwable ->
            mIcon?.visibility = View.GONE
          }
        } catch (throwable: Throwable) {
          mIcon?.visibility = View.GONE
        }
      }
    } else {
      Glide.with(context).load(iconUrl).into(mIcon as ImageView)

    }
    val buttonText = cmsData?.openConfig?.extras?.get("button_text")
    val buttonUrl = cmsData?.openConfig?.extras?.get("button_url")
    // Button text is replaced only when the extra is present.
    buttonText?.let {
      mButton?.text = it
    }
    buttonUrl?.let {
      mButton?.setOnClickListener {
      }
    }
  }

}
