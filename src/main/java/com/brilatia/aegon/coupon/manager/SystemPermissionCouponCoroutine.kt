/*
 * Holds back the coupon popup until DialogPriorityManager allows the "SystemPermission" slot,
 * polling every 200 ms for at most 20 s (100 polls). It gives up if the activity dies, but on
 * timeout it logs and still proceeds.
 */
package com.brilatia.aegon.coupon.manager

import android.app.Activity
import app.coupon2.CouponItem
import app.view.tasks.CouponPopDialog
import app.ui.download2.DialogPriorityManager
import kotlinx.coroutines.delay

internal suspend fun waitForSystemPermissionAndShow(activity: Activity, couponItemList: List<CouponItem>) {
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
        CouponPopManager.LOG.info("等待系统权限弹框超时，直接显示优惠券弹框")
    }

    // Rechecks after the wait, because a coupon dialog may have appeared meanwhile.
    if (CouponPopManager.isActivityAlive(activity) && !CouponPopDialog.isAnyShowing()) {
        DialogPriorityManager.register("CouponPop", CouponDialogShower(activity, couponItemList))
    }
}
