/*
 * Adapts the base item view to an update-style layout. Binding always passes pager index 0 to the
 * base; it then copies the root frame's foreground onto the outer view and makes the options label
 * clickable.
 */
package app.ad.nativecard

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import app.card5.BaseAppCard
import com.zendedex.community.R

class AppUpdateAdItemView(context: Context) : BaseAppItemView(context, AppUpdateAdView(context)) {
    override val adDownloadButton: TextView by lazy {
        AppUpdateDownloadButtonFactory(
            context,
            this
        )() as TextView
    }

    override fun bind(
        appCard: BaseAppCard,
        @Suppress("UNUSED_PARAMETER") indexOfPager: Int,
        indexOfInnerList: Int
    ) {
        super.bind(appCard, 0, indexOfInnerList)
        // This cast relies on the constructor handing an AppUpdateAdView to the base as its item
        // view.
        val appUpdateAdView = appItemView as AppUpdateAdView
        // Throws NullPointerException if the layout has no view with the id app_update_root_view,
        // since foreground is read from the lookup result.
        appUpdateAdView.foreground = appUpdateAdView.findViewById<FrameLayout>(R.id.app_update_root_view).foreground
        appUpdateAdView.optionsTv.isClickable = true
    }
}
