package banner

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.card.DelegatedViewLookup
import app.card5.BaseAppCard
import app.card5.CardDef
import app.image.ImageLoader
import com.brilatia.aegon.aigc.pages.works.history.ActionClickListener
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.utils.AppNavigator
import com.google.android.gms.internal.measurement.DimensionUtils
import com.zendedex.community.R

/**
 * The banner card (the feed's banner item and the app detail page's banner): the banner picture of
 * the card's first item, which opens the item's link (or its detail page), and a close button. Once
 * closed, banners stay hidden until the app is started again.
 */
@SuppressLint("ViewConstructor")
class BannerCardView(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    private var bannerImage: ImageView? = null

    override fun createHeaderView(parent: RecyclerView.RecycledViewPool?): View? = null

    override fun createContentView(parent: RecyclerView.RecycledViewPool?): View {
        val root = FrameLayout(context)
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.adjustViewBounds = true
        image.setOnClickListener(ActionClickListener(this, 5))
        root.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val close = ImageView(context)
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        close.setOnClickListener { DelegatedViewLookup(this, 11)() }
        val size = DimensionUtils.dpToPx(24, context)
        root.addView(close, FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.END))
        bannerImage = image
        return root
    }

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        if (isDismissed) {
            dismiss()
            return
        }
        val url = data.data.firstOrNull()?.banner?.original?.url ?: return
        bannerImage?.let { ImageLoader.loadWithOptions(context, url, it, ImageLoader.sizedRequestOptions(R.drawable.default_special_app_icon)) }
    }

    /** Hides this banner. */
    fun dismiss() {
        visibility = View.GONE
    }

    companion object {
        /** Set when any banner was closed; every banner bound later stays hidden. */
        @JvmStatic
        var isDismissed: Boolean = false

        /** A click on the picture: the item's link, or its detail page when it has none. */
        @JvmStatic
        fun handleClick(card: BannerCardView, v: View) {
            val data = card.data ?: return
            val openConfig = data.getAppOpenConfig(0)
            if (openConfig != null) {
                AppNavigator.openOpenConfig(v.context, openConfig)
            } else {
                val appInfo = data.data.firstOrNull() ?: return
                AppNavigator.openAppDetailFromInfo(v.context, appInfo)
            }
        }
    }
}
