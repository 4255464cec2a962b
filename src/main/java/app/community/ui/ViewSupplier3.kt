/*
 * Picks either a view inside target or a view model for it by integer kind. Kinds 0 to 4 and 6 to
 * 7 find views by id, kind 5 fetches DiscoverViewModel through the fragment's store, and every
 * other kind returns the decor view of a ReportInspectActivity's window as a FrameLayout. Every
 * branch casts, so a mismatched kind and target throws ClassCastException.
 */
package app.community.ui

import com.brilatia.aegon.app.activity.ExclusiveVideoActivity
import com.brilatia.aegon.statistics.inspector.ReportInspectActivity
import com.brilatia.aegon.popups.download.retain.DownloadRetainDialog
import com.brilatia.clean.widget.TrashBinEnter
import com.zendedex.community.R
import com.community.card.PointsSignInCard.SignInCard
import com.community.common.views.dialog.CmtyRegionChooseWebDialogView
import com.community.common.views.emaillogin.CmtyEmailLoginView
import com.community.main.discover.DiscoverFragment
import com.community.main.discover.DiscoverViewModel
import com.community.main.me.vip.VipMilestoneNoticeDialog
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import androidx.lifecycle.ViewModelProvider

class ViewSupplier3(
    val target: Any,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> (target as CmtyEmailLoginView).findViewById<View>(R.id.ivEye)
        1 -> (target as ExclusiveVideoActivity).findViewById<View>(R.id.root)
        2 -> (target as DownloadRetainDialog).findViewById<TextView>(R.id.retain_dialog_quit_btn)
        // The button is searched under the card's contentCardRoot rather than the card itself.
        3 -> (target as SignInCard).contentCardRoot.findViewById<TextView>(R.id.sign_in_btn)
        4 -> (target as CmtyRegionChooseWebDialogView).findViewById<TextView>(R.id.description)
        5 -> {
            val fragment = target as DiscoverFragment
            // Uses the fragment's own store, so repeated calls get the same DiscoverViewModel
            // instance while that store lives.
            ViewModelProvider(
                fragment.viewModelStore,
                fragment.defaultViewModelProviderFactory,
            ).get(DiscoverViewModel::class.java)
        }
        6 -> (target as VipMilestoneNoticeDialog).findViewById<View>(R.id.vip_milestone_divider_end)
        7 -> (target as com.brilatia.clean.widget.TrashBinEnter).findViewById<ImageView>(R.id.trash_bin_iv)
        else -> (target as ReportInspectActivity).window.decorView as FrameLayout
    }
}
