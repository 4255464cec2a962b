/*
 * Deferred case dispatch with ten numbered cases and a default, mixing child-view lookups with
 * values built from source. Case 3 yields a ViewModel, the default yields a new dialog, and cases
 * 1 and 6 return the results of static helpers. The fixed caseIndex picks one branch, and every
 * invoke runs it again without caching. source must be the type its case casts to, or the cast
 * throws ClassCastException.
 */
package app.community.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.garbage.activity.BatteryOptPage
import com.brilatia.aegon.garbage.view.GarbageCleaningCusIconView
import com.brilatia.aegon.v2.app.detail.AppDetailTopVideoBanner
import com.brilatia.aegon.wallet.activity.WalletActivity
import com.brilatia.clean.activity.AppCleanFileListActivity
import com.brilatia.clean.activity.PictureCleanActivity
import com.brilatia.clean.picturevideoclean.PictureCleanViewModel
import com.zendedex.community.R
import com.community.common.views.CmtyUserMyPointsInfoView
import com.community.common.views.emaillogin.CmtySettingPasswordView
import com.vk.id.network.http.HttpClient
import app.soltezo.ui.SolteZoConnectingView

/** Lazily resolves a view or value on [source]; [caseIndex] selects which one. */
class ViewFinder3(val source: Any, val caseIndex: Int) : Function0<Any?> {
    /**
     * Indexes 10 and above, and negative ones, take the else branch and construct a dialog for a
     * WalletActivity source.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            val flag = CmtySettingPasswordView.DEFAULT_FLAG
            (source as CmtySettingPasswordView).findViewById<View>(R.id.ivEye)
        }
        // Returns whatever createLazyValue produces for the activity.
        1 -> com.brilatia.aegon.app.activity.OperationToolsActivity.createLazyValue(source as com.brilatia.aegon.app.activity.OperationToolsActivity)
        2 -> {
            val pendingData = AppCleanFileListActivity.pendingData
            (source as AppCleanFileListActivity).findViewById<View>(R.id.root_view)
        }
        3 -> {
            val requestCode = PictureCleanActivity.requestCode
            val activity = source as PictureCleanActivity
            // The provider uses the activity's own ViewModelStore and default factory. Repeated calls therefore return the same PictureCleanViewModel for as long
            // as that store lives.
            ViewModelProvider(activity.getViewModelStore(), activity.getDefaultViewModelProviderFactory()).get(PictureCleanViewModel::class.java)
        }
        4 -> {
            val defaultValue = CmtyUserMyPointsInfoView.DEFAULT_VALUE
            (source as CmtyUserMyPointsInfoView).findViewById<TextView>(R.id.me_my_coupon_countdown_day_digit)
        }
        5 -> {
            val activity = com.community.notice.PointsNoticeActivity.instance
            (source as com.community.notice.PointsNoticeActivity).findViewById<View>(R.id.iv_notice_points_close)
        }
        6 -> HttpClient.a(source as HttpClient)
        // The container is returned as ViewGroup, or null when the layout lacks the id.
        7 -> (source as SolteZoConnectingView).findViewById<ViewGroup>(R.id.game_booster_speed_container)
        8 -> {
            val defaultIndex = BatteryOptPage.DEFAULT_INDEX
            (source as BatteryOptPage).findViewById<GarbageCleaningCusIconView>(R.id.garbage_cleaning_view)
        }
        9 -> (source as AppDetailTopVideoBanner).findViewById<RecyclerView>(R.id.view_pager)
        else -> {
            val defaultPage = WalletActivity.DEFAULT_PAGE
            // A new OrderResultDialog is built on each invoke, on the activity.
            app.wallet.order.OrderResultDialog(source as WalletActivity)
        }
    }
}
