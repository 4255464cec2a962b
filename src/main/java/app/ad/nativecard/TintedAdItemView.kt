/*
 * Item view built on an AppCardTagView themed with the light window background attribute, with a
 * lazily inflated round download button. Its pager holder may restyle the item before binding the
 * card.
 */
package app.ad.nativecard

import android.content.Context
import android.view.View
import android.widget.TextView
import app.card.AppCardTagView
import app.card.grid.TopAppPagerAdapter
import app.card5.BaseAppCard
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.PixelSizeUtils

class TintedAdItemView(context: Context) :
    BaseAppItemView(context, AppCardTagView(context, R.attr.window_light_background)) {
    override val adDownloadButton: TextView by lazy { TintedDownloadButtonFactory(context, this)() as TextView }


    class TintedAdViewHolder(itemView: View) : TopAppPagerAdapter.BaseCardHolder(itemView) {
        /**
         * A holder wrapping any other view type binds nothing. Null card data or any other report
         * scene leaves padding and background untouched, and binding then proceeds as usual.
         */
        override fun bindCard(appCard: BaseAppCard, indexOfPager: Int, indexOfInnerList: Int) {
            (itemView as? TintedAdItemView)?.apply {
                // Report scene 6114 gets its own padding and no item background
                if (appCard.data?.reportScene == 6114L) {
                    // Top and bottom padding come from aegon_dp_8, the left from aegon_dp_12, and
                    // the right is 0. Color 0 makes the item root fully transparent.
                    val pPageDefaultTop = PixelSizeUtils.a(R.dimen.aegon_dp_8, context)
                    val pPageDefaultX = PixelSizeUtils.a(R.dimen.aegon_dp_12, context)
                    appItemView.setCardPadding(pPageDefaultX, pPageDefaultTop, 0, pPageDefaultTop)
                    appItemView.itemRoot.setBackgroundColor(0)
                }
                bind(appCard, indexOfPager, indexOfInnerList)
            }
        }

    }
}
