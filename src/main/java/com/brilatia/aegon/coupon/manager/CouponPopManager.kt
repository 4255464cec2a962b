/*
 * Decides which reminder popup, if any, to show for an activity once remind info arrives.
 * requestRemindInfo maps the current tab to a visitPage and asks couponViewModel; the result
 * reaches handleRemindInfo through CouponRemindObserver. handleRemindInfo first tries to set the
 * third-tab tips. It then prefers a VIP milestone popup, then a VIP gift popup, then the coupon
 * popup, launching at most one per call on the main-thread scope.
 */
package com.brilatia.aegon.coupon.manager

import app.globals.ActivityStack
import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.brilatia.aegon.coupon.viewmode.CouponViewMode
import com.brilatia.aegon.coupon.viewmode.RemindInfo
import com.community.main.CommunityMainActivity
import com.community.main.me.vip.VipExclusiveGiftNoticeDialog
import com.community.main.me.vip.VipManager
import com.community.main.me.vip.VipMilestoneNoticeDialog
import com.community.main.me.vip.VipPopupUi
import com.community.main.me.vip.VipRemindType
import app.view.tasks.CouponPopDialog
import app.ui.download2.DialogPriorityManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger2

object CouponPopManager {
    @JvmField val LOG = Logger2("CouponPopManager")
    /**
     * SupervisorJob keeps one failed popup coroutine from cancelling the scope or the others, and
     * the coroutines run on the UI thread; this file never cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val couponViewModel: CouponViewMode by lazy { CouponViewMode() }

    /**
     * Affects only the visitPage sent for tab index 2: 1 when true, 0 when false.
     */
    var tabRemindEnabled: Boolean = true

    @Volatile
    var pendingCheck: Boolean = false

    /** Whether a coupon popup has been shown; cleared after a login before popups are asked again. */
    @Volatile
    var popShown: Boolean = false

    /**
     * Catches and logs any Exception from requestRemindInfo, so callers are not interrupted.
     */
    fun checkCouponAndShow(activity: Activity) {
        try {
            requestRemindInfo(activity)
        } catch (e: Exception) {
            LOG.error("checkCouponAndShow 执行异常", e)
        }
    }

    /**
     * Returns without a request while the activity is finishing or destroyed, or while a coupon or
     * VIP dialog is already showing.
     */
    fun requestRemindInfo(activity: Activity) {
        if (!isActivityAlive(activity)) return
        if (CouponPopDialog.isAnyShowing()) return
        if (VipExclusiveGiftNoticeDialog.isShowing() || VipMilestoneNoticeDialog.isShowing()) return

        // 根据当前 tab 确定 visitPage
        val visitPage = if (activity is CommunityMainActivity) {
            when (activity.currentIndex) {
                0 -> 3
                1 -> 7
                2 -> if (tabRemindEnabled) 1 else 0
                3 -> 5
                else -> 0
            }
        } else {
            0
        }
        couponViewModel.getRemindInfo(visitPage, CouponRemindObserver(activity))
    }

    fun handleRemindInfo(activity: Activity, remindInfo: RemindInfo) {
        // 设置第三个tab的tips，无论弹什么弹框都要设置
        val tabTips = remindInfo.tips

        // 异步通知 Activity 更新 UI（不阻塞下方弹框逻辑）
        try {
            // Runs even when the passed activity is dead, because it targets the main activity
            // from ActivityStack; the post moves the UI update onto the main looper.
            val mainActivity = ActivityStack.getInstance().getMainActivity<android.app.Activity>()
            if (mainActivity is CommunityMainActivity) {
                Handler(Looper.getMainLooper()).post {
                    mainActivity.setThirdTabRemindTips(tabTips)
                }
                LOG.info("设置第三个tab tips: $tabTips")
            } else {
                LOG.info("未找到CommunityMainActivity，无法设置第三个tab tips")
            }
        } catch (e: Exception) {
            LOG.error("设置第三个tab红点失败: ${e.message}", e)
        }

        if (!isActivityAlive(activity)) return

        // 优先弹 VIP 里程碑通知（remindType 3/4）
        val vipPopup = remindInfo.vipPopup
        // A VIP popup wins over coupons. Types 3 and 4 return here even when the milestone dialog
        // is skipped, so coupons are not shown in its place.
        if (vipPopup != null && VipRemindType.isVipRemind(remindInfo.remindType)) {
            when (remindInfo.remindType) {
                3, 4 -> {
                    if (isActivityAlive(activity) && !VipMilestoneNoticeDialog.isShowing() && !VipExclusiveGiftNoticeDialog.isShowing()) {
                        scope.launch {
                            showVipMilestoneDialogCoroutine(activity, vipPopup)
                        }
                    }
                    return
                }
                5 -> {
                    // With type 5 and an empty gift list, control falls through to the coupon
                    // check below.
                    if (vipPopup.gifts.isNotEmpty()) {
                        if (isActivityAlive(activity) && !VipExclusiveGiftNoticeDialog.isShowing()) {
                            scope.launch {
                                showVipGiftDialogCoroutine(activity, vipPopup)
                            }
                        }
                        return
                    }
                }
            }
        }

        // 检查是否有优惠券
        val coupons = remindInfo.coupons
        if (coupons.isEmpty()) {
            return
        }

        // 如果已经有弹框在显示，跳过
        if (CouponPopDialog.isAnyShowing()) {
            return
        }

        if (pendingCheck) {
            pendingCheck = false
        }

        if (!isActivityAlive(activity)) {
            return
        }

        // 通过 DialogPriorityManager 等待系统权限弹框完成后再触发
        scope.launch {
            waitForSystemPermissionAndShow(activity, coupons)
        }
    }

    fun showVipMilestoneDialog(activity: Activity, vipPopup: VipPopupUi) {
        if (!isActivityAlive(activity) || VipMilestoneNoticeDialog.isShowing()) {
            return
        }
        // 弹框前刷新 "我的" Tab VIP Badge
        (activity as? CommunityMainActivity)?.let { mainActivity ->
            vipPopup.effectiveLevel
                .takeIf { it >= 0 }
                ?.let { mainActivity.updateMeTabVipBadge(it) }
        }

        DialogPriorityManager.register("VipMilestonePop", VipMilestoneDialogShower(activity, vipPopup)
        )
    }

    fun jumpToVipClub(
        activity: Activity,
        originalDeeplink: String,
        trackId: String?,
    ) {
        // Does nothing when no jump activity resolves, or when trackId is null or blank. Otherwise
        // the trimmed id is used, so " abc " is sent as "abc".
        val jumpActivity = VipManager.resolveJumpActivity(activity) ?: return
        trackId?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                VipManager.jumpToClub(jumpActivity, originalDeeplink, it)
            }
    }

    fun isActivityAlive(activity: Activity): Boolean {
        return !activity.isFinishing && !activity.isDestroyed
    }
}
