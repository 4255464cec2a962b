/*
 * Resolves one view from target per invoke, chosen by kind, or for kind 6 a VKIDDepsProd value.
 * Kinds above 6 or below 0 treat target as a CouponListFragment.
 */
package app.card

import coupon.list.CouponListFragment

/**
 * Lazy initializer: [kind] selects which view or value is resolved from [target].
 */
class ViewQueryAction(val target: Any, val kind: Int)
    : kotlin.Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> (target as ExplorationCardView)
                .findViewById<com.brilatia.aegon.download.ExplorationDownloadButton>(com.zendedex.community.R.id.download_button)
            1 -> (target as com.community.common.views.emaillogin.CmtyEmailLoginView)
                .findViewById<android.widget.TextView>(com.zendedex.community.R.id.etEmail)
            2 -> (target as com.brilatia.aegon.person.activity.UserHomeActivity)
                .findViewById<android.view.View>(com.zendedex.community.R.id.tab_layout_ll_1)
            3 -> (target as com.brilatia.aegon.popups.download.retain.DownloadRetainDialog)
                .findViewById<android.widget.TextView>(com.zendedex.community.R.id.retain_dialog_title)
            // Searches from contentCardRoot, using the title id from the sg.bigo.ads R class.
            4 -> (target as com.community.card.PointsSignInCard.SignInCard)
                .contentCardRoot.findViewById<android.widget.TextView>(sg.bigo.ads.R.id.title)
            5 -> (target as com.community.common.views.dialog.CmtyRegionChooseWebDialogView)
                .findViewById<android.widget.TextView>(com.zendedex.community.R.id.btn_confirm)
            // The fallback calls requireView, which throws IllegalStateException if the fragment
            // has no view yet. The final cast lets null through but throws if the view is not a
            // SwipeRefreshLayout.
            6 -> com.vk.id.internal.di.VKIDDepsProd
                .a(target as com.vk.id.internal.di.VKIDDepsProd)
            else -> (target as CouponListFragment)
                .requireView().findViewById<android.view.View>(com.zendedex.community.R.id.swipe_refresh_layout) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout?
        }
    }
}
