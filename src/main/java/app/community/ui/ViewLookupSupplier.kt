package app.community.ui

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.searchresult.ComprehensiveSortController
import coupon.list.CouponListFragment
import com.brilatia.aegon.app.activity.ExclusiveVideoActivity
import com.brilatia.aegon.popups.download.retain.DownloadRetainDialog
import com.brilatia.clean.widget.TrashBinEnter
import com.zendedex.community.R
import com.community.card.PointsSignInCard.SignInCard
import com.community.common.views.dialog.CmtyRegionChooseWebDialogView
import com.community.common.views.emaillogin.CmtyEmailLoginView
import com.community.main.me.vip.VipMilestoneNoticeDialog
import com.vk.id.internal.di.VKIDDepsProd

/**
 * Shared lazy initializer: [kind] selects which value is resolved from [source],
 * mostly a child view looked up by id; kind 6 handles a click on the composite sort tab.
 */
class ViewLookupSupplier(
    val source: Any,
    val kind: Int,
) : Function0<Any?> {
    /**
     * A cast throws ClassCastException if source does not match kind; any kind outside 0..9 falls
     * through to TrashBinEnter. Kind 6 returns Unit after acting on the click.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (source as CmtyEmailLoginView).findViewById<EditText>(R.id.etPassword)
            1 -> (source as ExclusiveVideoActivity).findViewById<ViewPager2>(R.id.video_view_pager)
            2 -> (source as DownloadRetainDialog).findViewById<TextView>(R.id.retain_dialog_continue_btn)
            3 -> (source as SignInCard).contentCardRoot.findViewById<LinearLayout>(R.id.sign_in_btn_container)
            4 -> (source as CmtyRegionChooseWebDialogView).findViewById<View>(R.id.close)
            5 -> VipMilestoneNoticeDialog.findPanel(source as VipMilestoneNoticeDialog)
            6 -> {
                // The composite tab's click, which the controller holds as its sort popup listener.
                (source as ComprehensiveSortController).sortPopupListener()
                Unit
            }
            7 -> {
                val vkidDepsProd = source as VKIDDepsProd
                VKIDDepsProd.j(vkidDepsProd)
            }
            // The nullable cast gives null when the fragment has no view or the lookup finds
            // nothing, but still throws if the view is not a RecyclerView.
            8 -> (source as CouponListFragment).view?.findViewById<View>(R.id.coupon_recycler_view) as RecyclerView?
            9 -> (source as View).findViewById<ImageView>(R.id.arrow_iv)
            else -> (source as TrashBinEnter).findViewById<TextView>(R.id.trash_bin_red_num_tv)
        }
    }
}
