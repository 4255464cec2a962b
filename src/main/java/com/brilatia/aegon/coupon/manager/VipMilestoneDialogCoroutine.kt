/*
 * Runs the same 200 ms, 20 s wait as the coupon and gift paths, then hands off to
 * CouponPopManager.showVipMilestoneDialog.
 */
package com.brilatia.aegon.coupon.manager

import android.app.Activity
import com.community.main.me.vip.VipPopupUi
import app.ui.download2.DialogPriorityManager
import kotlinx.coroutines.delay

internal suspend fun showVipMilestoneDialogCoroutine(activity: Activity, vipPopup: VipPopupUi) {
    val maxWaitMs = 20 * 1000L
    var waited = 0L
    while (waited < maxWaitMs) {
        if (!CouponPopManager.isActivityAlive(activity)) {
            return
        }
        if (DialogPriorityManager.canShow("SystemPermission")) {
            break
        }
        delay(200)
        waited += 200L
    }

    if (waited >= maxWaitMs) {
        CouponPopManager.LOG.info("等待系统权限弹框超时，直接显示 VIP 里程碑弹框")
    }
    // There is no liveness recheck here because showVipMilestoneDialog performs it before
    // registering.
    CouponPopManager.showVipMilestoneDialog(activity, vipPopup)
}
