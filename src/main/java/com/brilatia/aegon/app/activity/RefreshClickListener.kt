/*
 * Dispatches refresh and retry style clicks by kind to a tools screen, a Telegram card, an
 * exploration page, the me page, a coupon screen or a detail loading view. target is cast to the
 * type each branch needs, so a mismatch throws ClassCastException. Every branch except kind 0
 * wraps its work in ClickTracker start and end calls.
 */
package com.brilatia.aegon.app.activity

import android.text.TextUtils
import android.view.View
import com.brilatia.aegon.coupon.activity.CouponActivity
import com.brilatia.aegon.coupon.view.CouponRedeemTipView
import com.brilatia.aegon.v2.app.detail.AppDetailLoadingView
import com.zendedex.community.R
import tracking.ClickTracker

class RefreshClickListener(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Kind 0 hands the view to the activity's own onToolClick and, unlike the other
                // kinds, adds no click tracking here.
                OperationToolsActivity.onToolClick(target as OperationToolsActivity, view)
            }
            1 -> {
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                (target as com.brilatia.aegon.app.newcard.impl.TelegramEnterCard).hideCard()
                val scope = (target as com.brilatia.aegon.app.newcard.impl.TelegramEnterCard).getLifecycleOwner()
                (target as com.brilatia.aegon.app.newcard.impl.TelegramEnterCard).state.reportAction(
                    scope,
                    2
                )
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            2 -> {
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                (target as com.brilatia.aegon.exploration.page.ExplorationFinishPage).explorationManager.setTabPosition(
                    0
                )
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            3 -> {
                val lazyConfig = com.community.main.me.MeFragment.reminderManager
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                val fragment = target as com.community.main.me.MeFragment
                com.google.android.gms.measurement.internal.z0_2.b("MeFragmentLog|MePageLog", "noDataClick, ")
                // The page data is fetched again with FETCH_NO_DATA.
                fragment.viewModel.fetchPageData(com.community.main.me.FetchType.FETCH_NO_DATA)
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            4 -> {
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                val activity = target as CouponActivity
                val text = activity.couponCodeInput.text
                // A null or empty code shows the placeholder as a toast and sends nothing.
                // Otherwise the code is logged and redeemed as typed with no trimming, so "  "
                // would be sent.
                if (TextUtils.isEmpty(text)) {
                    val placeholder = activity.getString(R.string.redemption_code_placeholder)
                    CouponRedeemTipView.Companion.showToast(activity, placeholder)
                } else {
                    val message = "redeem coupon request, code = " + text
                    activity.logger.info(message)
                    activity.viewModel.redeemCoupon(text.toString())
                }
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            else -> {
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                (target as AppDetailLoadingView).refreshListener?.onRefreshClick()
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
        }
    }
}
