package app.ad.nativecard

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.PopupMenu
import app.card.AppCardView2
import app.card5.BaseAppCard
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R

/**
 * The app row of an app-update ad: the common app row in a frame, with an options button whose
 * menu closes the ad.
 */
open class AppUpdateAdView(context: Context) : AppCardView2(context) {

    override val layout: Int
        get() = R.layout.app_update_ad_view

    val optionsTv: TextView by lazy { findViewById<TextView>(R.id.options_tv) }

    /** Binds the row, then points the options button at this row's app and card. */
    override fun bindCard(appCard: BaseAppCard, position: Int, rank: Int) {
        super.bindCard(appCard, position, rank)
        val info = appInfo ?: return
        optionsTv.setOnClickListener(ItemClickListener(position, info, this, appCard))
    }

    companion object {
        /** Opens the options menu under the clicked view; its one item closes the ad. */
        @JvmStatic
        fun showOptionsMenu(
            view: AppUpdateAdView,
            position: Int,
            appInfo: AppDetailInfoProtos.AppDetailInfo,
            card: BaseAppCard,
            anchor: View
        ) {
            val menu = PopupMenu(view.context, anchor)
            menu.menu.add(R.string.close)
            menu.setOnMenuItemClickListener(MenuItemClickListener(position, appInfo, view, card))
            menu.show()
        }

        /** Closing the ad hides its card. */
        @JvmStatic
        fun handleCloseClick(
            position: Int,
            appInfo: AppDetailInfoProtos.AppDetailInfo,
            view: AppUpdateAdView,
            card: BaseAppCard
        ) {
            card.visibility = View.GONE
        }
    }
}
