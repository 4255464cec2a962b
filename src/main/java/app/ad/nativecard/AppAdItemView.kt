/*
 * Pairs a base item view built around an AppCardView2 with a lazily created download button. Also
 * supplies a pager view holder that binds a card into that item view.
 */
package app.ad.nativecard

import android.content.Context
import android.view.View
import android.widget.TextView
import app.card.AppCardView2
import app.card.grid.TopAppPagerAdapter
import app.card5.BaseAppCard
import com.zaldetro.booster.sdk.dynamic.DeferredInvoker

class AppAdItemView(context: Context) :
    BaseAppItemView(context, AppCardView2(context)) {
    override val adDownloadButton: TextView by lazy { DeferredInvoker(1, context, this)() as TextView }


    class AppAdViewHolder(itemView: View) : TopAppPagerAdapter.BaseCardHolder(itemView) {
        /**
         * The safe cast turns binding into a no-op when the holder wraps any other view type.
         */
        override fun bindCard(appCard: BaseAppCard, indexOfPager: Int, indexOfInnerList: Int) {
            (itemView as? AppAdItemView)?.bind(appCard, indexOfPager, indexOfInnerList)
        }

    }
}
