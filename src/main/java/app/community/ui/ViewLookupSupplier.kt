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
                val controller = source as ComprehensiveSortController
                // The log reads the popup view's visibility (0 is VISIBLE), which need not agree
                // with popupShown, the flag the branch below uses.
                ComprehensiveSortController.logger.info("\u6536\u5230\u7efc\u5408\u6392\u5e8f\u7684\u70b9\u51fb\u4e8b\u4ef6, \u5f39\u7a97\u662f\u5426\u5c55\u793a: " + (controller.binding.popupView.getVisibility() == 0))
                // While popupShown is true, a click only resets the tab icon; this branch neither
                // hides sortOptionsView nor clears the flag.
                if (controller.popupShown) {
                    controller.resetTabIcon()
                } else {
                    val binding = controller.binding
                    // The flag is set only on a change from GONE (8) to VISIBLE (0). If the view
                    // was already visible or INVISIBLE, popupShown stays false, yet the icon still
                    // turns up.
                    if (binding.sortOptionsView.getVisibility() == 8) {
                        binding.sortOptionsView.setVisibility(0)
                        controller.popupShown = true
                    }
                    // A missing tab at key 0, or a missing icon in it, is skipped without error.
                    val tabView = controller.tabViewsMap.get(0)
                    if (tabView != null) {
                        val iconView = tabView.findViewById<ImageView>(R.id.iv_item_search_result_tab_icon)
                        if (iconView != null) {
                            iconView.setImageResource(R.drawable.ic_search_result_composite_up)
                        }
                    }
                }
                Unit
            }
            7 -> {
                val vkidDepsProd = source as VKIDDepsProd
                VKIDDepsProd.j(vkidDepsProd)
            }
            // The nullable cast gives null when the cached lookup finds nothing, but still throws
            // if the view is not a RecyclerView.
            8 -> (source as CouponListFragment).findCachedViewById(R.id.coupon_recycler_view) as RecyclerView?
            9 -> (source as View).findViewById<ImageView>(R.id.arrow_iv)
            else -> (source as TrashBinEnter).findViewById<TextView>(R.id.trash_bin_red_num_tv)
        }
    }
}
